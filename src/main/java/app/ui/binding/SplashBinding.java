package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * Holds the views of the splash screen that fade in: the logo, the title and the subtitle. All
 * fields are final and set once in the constructor.
 */
public final class SplashBinding implements androidx.viewbinding.ViewBinding {

    @NonNull
    public final ConstraintLayout rootLayout;

    @NonNull
    public final AppCompatImageView splashLogo;

    @NonNull
    public final AppCompatTextView splashTitle;

    @NonNull
    public final AppCompatTextView splashSubtitle;

    /**
     * The two AppCompatTextViews are the title, then the subtitle.
     */
    public SplashBinding(@NonNull ConstraintLayout rootLayout,
                         @NonNull AppCompatImageView splashLogo,
                         @NonNull AppCompatTextView splashTitle,
                         @NonNull AppCompatTextView splashSubtitle) {
        this.rootLayout = rootLayout;
        this.splashLogo = splashLogo;
        this.splashTitle = splashTitle;
        this.splashSubtitle = splashSubtitle;
    }

    /**
     * Returns the ConstraintLayout passed first.
     */
    @NonNull
    @Override
    public View getRoot() {
        return rootLayout;
    }
}
