// Stand-in for the Facebook SDK's crash shield (CrashShieldHandler). With no Facebook SDK every class
// counts as disabled, so the shielded calls are skipped.
package safety;

public final class FacebookSafeUtils {
    private FacebookSafeUtils() {
    }

    public static boolean isDisabled(Class<?> type) {
        return true;
    }

    public static void handleError(Class<?> type, Throwable error) {
        error.printStackTrace();
    }
}
