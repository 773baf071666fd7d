/*
 * Wraps the toolbar include's root LinearLayout, passed in by the caller. There are no child
 * fields, so other views inside it must be found through getRoot.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

/**
 * The bar above the document-type pages (RefreshPagerBinding's include).
 */
public final class ToolbarBinding implements androidx.viewbinding.ViewBinding {

    @NonNull
    public final LinearLayout rootLayout;

    public ToolbarBinding(@NonNull LinearLayout rootLayout) {
        this.rootLayout = rootLayout;
    }

    @NonNull
    @Override
    public View getRoot() {
        return rootLayout;
    }
}
