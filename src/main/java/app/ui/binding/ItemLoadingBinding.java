/*
 * Holds the views of one layout: four AppCompatImageView icons, a progress bar, two frames, two
 * text views and a divider, each set once by the constructor. getRoot() returns the top
 * ConstraintLayout.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import pdf.free.pdfreaderfree.reader.pdf.view.lovepdf.ui.widget.MaxHeightFrameLayout;

public final class ItemLoadingBinding implements androidx.viewbinding.ViewBinding {

    /**
     * Typed as View, so any view fits its parameter. It is the constructor's last argument.
     */
    @NonNull
    public final View divider;

    @NonNull
    public final AppCompatImageView closeIcon;

    @NonNull
    public final ConstraintLayout rootLayout;

    @NonNull
    public final FrameLayout container;

    @NonNull
    public final AppCompatTextView nameView;

    @NonNull
    public final AppCompatImageView shareIcon;

    @NonNull
    public final AppCompatImageView deleteIcon;

    @NonNull
    public final AppCompatImageView starIcon;

    /**
     * frame is a MaxHeightFrameLayout and container a plain FrameLayout. They are separate
     * parameters, with frame coming right before progressBar and container right after it.
     */
    @NonNull
    public final MaxHeightFrameLayout frame;

    @NonNull
    public final ProgressBar progressBar;

    @NonNull
    public final AppCompatTextView sizeView;

    /**
     * The four AppCompatImageView parameters come in the order close, share, delete, star, and the
     * two AppCompatTextViews come as name then size. A swap inside either group compiles yet binds
     * the wrong view.
     */
    public ItemLoadingBinding(@NonNull ConstraintLayout rootLayout,
                              @NonNull AppCompatImageView closeIcon,
                              @NonNull AppCompatImageView shareIcon,
                              @NonNull AppCompatImageView deleteIcon,
                              @NonNull AppCompatImageView starIcon,
                              @NonNull MaxHeightFrameLayout frame,
                              @NonNull ProgressBar progressBar,
                              @NonNull FrameLayout container,
                              @NonNull AppCompatTextView nameView,
                              @NonNull AppCompatTextView sizeView,
                              @NonNull View divider) {
        this.rootLayout = rootLayout;
        this.closeIcon = closeIcon;
        this.shareIcon = shareIcon;
        this.deleteIcon = deleteIcon;
        this.starIcon = starIcon;
        this.frame = frame;
        this.progressBar = progressBar;
        this.container = container;
        this.nameView = nameView;
        this.sizeView = sizeView;
        this.divider = divider;
    }

    @NonNull
    @Override
    public View getRoot() {
        return rootLayout;
    }
}
