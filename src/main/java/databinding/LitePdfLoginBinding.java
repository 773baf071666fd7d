/*
 * Holds the sign-in screen's root, its two sign-in buttons and its back image in final fields. The
 * constructor stores what it is given, so the views are found elsewhere before it is built.
 */
package databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import com.google.android.material.button.MaterialButton;

/**
 * Views of the sign-in screen (activity_lite_pdf_login).
 */
public final class LitePdfLoginBinding implements androidx.viewbinding.ViewBinding {

    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final MaterialButton googleButton;

    @NonNull
    public final MaterialButton facebookButton;

    @NonNull
    public final AppCompatImageView backImage;

    /**
     * Arguments are kept as given, in the order root, googleButton, facebookButton, backImage;
     * nothing is checked.
     */
    public LitePdfLoginBinding(@NonNull ConstraintLayout rootView,
                               @NonNull MaterialButton googleButton,
                               @NonNull MaterialButton facebookButton,
                               @NonNull AppCompatImageView backImage) {
        this.rootView = rootView;
        this.googleButton = googleButton;
        this.facebookButton = facebookButton;
        this.backImage = backImage;
    }

    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
