package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;

import com.google.android.material.button.MaterialButton;

/**
 * Holds the views of the "set as default reader" guide that the code uses: the action button and
 * the version text. All fields are final and set once in the constructor.
 */
public final class LaunchDefaultBinding implements androidx.viewbinding.ViewBinding {

    @NonNull
    public final LinearLayout rootLayout;

    @NonNull
    public final MaterialButton actionButton;

    @NonNull
    public final AppCompatTextView versionView;

    public LaunchDefaultBinding(@NonNull LinearLayout rootLayout,
                                @NonNull MaterialButton actionButton,
                                @NonNull AppCompatTextView versionView) {
        this.rootLayout = rootLayout;
        this.actionButton = actionButton;
        this.versionView = versionView;
    }

    /**
     * Returns the LinearLayout passed first.
     */
    @NonNull
    @Override
    public View getRoot() {
        return rootLayout;
    }
}
