package callbacks;

import org.jetbrains.annotations.NotNull;

import model.DocItem;

/**
 * Told when the action icon of a cloud transfer row is tapped.
 */
public interface DocActionCallback {
    void onItemAction(@NotNull DocItem docItem, int position);
}
