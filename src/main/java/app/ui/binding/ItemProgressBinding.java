package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.progressindicator.CircularProgressIndicator;

import pdf.free.pdfreaderfree.reader.pdf.view.lovepdf.ui.widget.GradientTextView;

/**
 * Holds the views of one progress-style list item. All fields are final and assigned only in the
 * constructor.
 */
public final class ItemProgressBinding implements androidx.viewbinding.ViewBinding {

    @NonNull
    public final View divider;

    @NonNull
    public final ConstraintLayout rootLayout;

    @NonNull
    public final RelativeLayout badgeLayout;

    @NonNull
    public final AppCompatImageView iconView;

    @NonNull
    public final GradientTextView gradientText;

    @NonNull
    public final CircularProgressIndicator progressIndicator;

    @NonNull
    public final AppCompatTextView subtitleView;

    @NonNull
    public final ImageView thumbnailView;

    @NonNull
    public final AppCompatTextView titleView;

    /**
     * The two AppCompatTextView parameters are title, then subtitle. The View parameter becomes
     * divider and accepts any view. None of these swaps is caught by the compiler.
     */
    public ItemProgressBinding(@NonNull ConstraintLayout constraintLayout,
                               @NonNull CircularProgressIndicator circularProgressIndicator,
                               @NonNull View view, @NonNull AppCompatTextView appCompatTextView,
                               @NonNull ImageView imageView,
                               @NonNull AppCompatTextView appCompatTextView2,
                               @NonNull AppCompatImageView appCompatImageView,
                               @NonNull RelativeLayout relativeLayout,
                               @NonNull GradientTextView gradientTextView) {
        this.rootLayout = constraintLayout;
        this.progressIndicator = circularProgressIndicator;
        this.divider = view;
        this.titleView = appCompatTextView;
        this.thumbnailView = imageView;
        this.subtitleView = appCompatTextView2;
        this.iconView = appCompatImageView;
        this.badgeLayout = relativeLayout;
        this.gradientText = gradientTextView;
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
