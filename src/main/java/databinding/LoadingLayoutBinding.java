/*
 * Wraps only the overlay's root RelativeLayout. The constructor keeps the view it is given and
 * getRoot returns it, with no child views bound.
 */
package databinding;

import android.view.View;
import android.widget.RelativeLayout;
import androidx.annotation.NonNull;

/**
 * The progress overlay included in the subscription screen.
 */
public final class LoadingLayoutBinding implements androidx.viewbinding.ViewBinding {

    @NonNull
    public final RelativeLayout rootView;

    public LoadingLayoutBinding(@NonNull RelativeLayout rootView) {
        this.rootView = rootView;
    }

    @NonNull
    @Override
    public RelativeLayout getRoot() {
        return rootView;
    }
}
