/*
 * Holds the views of the cloud sign-in guide, set once through the constructor and never
 * reassigned. The class does no inflating or lookup of its own, so the caller finds the three
 * views and passes them in.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import com.google.android.material.button.MaterialButton;

/**
 * Views of the cloud sign-in guide.
 */
public final class LoginGuideBinding implements androidx.viewbinding.ViewBinding {

    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final MaterialButton loginButton;

    @NonNull
    public final AppCompatImageView closeIcon;

    public LoginGuideBinding(@NonNull LinearLayout rootView,
                             @NonNull MaterialButton loginButton,
                             @NonNull AppCompatImageView closeIcon) {
        this.rootView = rootView;
        this.loginButton = loginButton;
        this.closeIcon = closeIcon;
    }

    /**
     * The return type is narrowed to LinearLayout, so callers get the guide's root without a cast.
     */
    @NonNull
    @Override
    public LinearLayout getRoot() {
        return rootView;
    }
}
