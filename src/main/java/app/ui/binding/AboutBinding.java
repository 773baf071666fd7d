/*
 * Holds the about screen's views as final fields that the constructor sets once. getRoot returns
 * the ConstraintLayout root. The binding looks up no views itself.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * Views of the about screen.
 */
public final class AboutBinding implements androidx.viewbinding.ViewBinding {

    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final TextView privacyLink;

    @NonNull
    public final AppCompatImageView closeButton;

    @NonNull
    public final TextView policyLink;

    /**
     * Stores each argument as given and checks nothing, so the caller must pass views already
     * found in the inflated layout.
     */
    public AboutBinding(@NonNull ConstraintLayout rootView,
                        @NonNull TextView privacyLink,
                        @NonNull AppCompatImageView closeButton,
                        @NonNull TextView policyLink) {
        this.rootView = rootView;
        this.privacyLink = privacyLink;
        this.closeButton = closeButton;
        this.policyLink = policyLink;
    }

    /**
     * Narrows the ViewBinding return type to ConstraintLayout, so callers need no cast.
     */
    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
