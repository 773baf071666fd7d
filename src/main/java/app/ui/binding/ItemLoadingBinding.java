package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import pdf.free.pdfreaderfree.reader.pdf.view.lovepdf.ui.widget.MaxHeightFrameLayout;

/**
 * Holds the views of one loading or file-row item. All fields are final and set once in the
 * constructor.
 */
public final class ItemLoadingBinding implements androidx.viewbinding.ViewBinding {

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

    @NonNull
    public final MaxHeightFrameLayout frame;

    @NonNull
    public final ProgressBar progressBar;

    @NonNull
    public final AppCompatTextView sizeView;

    /**
     * The four AppCompatImageView parameters are close, share, delete, star, in that order. The
     * two AppCompatTextViews are name, then size. Swaps within these groups compile silently. The
     * last View becomes divider and accepts any view.
     */
    public ItemLoadingBinding(@NonNull ConstraintLayout constraintLayout,
                              @NonNull AppCompatImageView appCompatImageView,
                              @NonNull AppCompatImageView appCompatImageView2,
                              @NonNull AppCompatImageView appCompatImageView3,
                              @NonNull AppCompatImageView appCompatImageView4,
                              @NonNull MaxHeightFrameLayout maxHeightFrameLayout,
                              @NonNull ProgressBar progressBar,
                              @NonNull FrameLayout frameLayout,
                              @NonNull AppCompatTextView appCompatTextView,
                              @NonNull AppCompatTextView appCompatTextView2,
                              @NonNull View view) {
        this.rootLayout = constraintLayout;
        this.closeIcon = appCompatImageView;
        this.shareIcon = appCompatImageView2;
        this.deleteIcon = appCompatImageView3;
        this.starIcon = appCompatImageView4;
        this.frame = maxHeightFrameLayout;
        this.progressBar = progressBar;
        this.container = frameLayout;
        this.nameView = appCompatTextView;
        this.sizeView = appCompatTextView2;
        this.divider = view;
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
