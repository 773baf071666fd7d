package app.task;

/**
 * The target type of SwitchTask case 0, which only checks its target for null and throws.
 */
public final class NullTargetHolder {
}
