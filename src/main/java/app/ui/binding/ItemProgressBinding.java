/*
 * Holds one layout's views: a title, a subtitle, a thumbnail, an icon, a badge container, gradient
 * text and a circular progress indicator. Each is kept in a public final field from the
 * constructor, and getRoot() gives the ConstraintLayout.
 */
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
     * titleView and subtitleView share the AppCompatTextView type and are told apart only by
     * position, fourth and sixth. thumbnailView takes any ImageView, including an
     * AppCompatImageView, so it and iconView can be mixed up without a compile error. divider,
     * typed as View, accepts any view.
     */
    public ItemProgressBinding(@NonNull ConstraintLayout rootLayout,
                               @NonNull CircularProgressIndicator progressIndicator,
                               @NonNull View divider, @NonNull AppCompatTextView titleView,
                               @NonNull ImageView thumbnailView,
                               @NonNull AppCompatTextView subtitleView,
                               @NonNull AppCompatImageView iconView,
                               @NonNull RelativeLayout badgeLayout,
                               @NonNull GradientTextView gradientText) {
        this.rootLayout = rootLayout;
        this.progressIndicator = progressIndicator;
        this.divider = divider;
        this.titleView = titleView;
        this.thumbnailView = thumbnailView;
        this.subtitleView = subtitleView;
        this.iconView = iconView;
        this.badgeLayout = badgeLayout;
        this.gradientText = gradientText;
    }

    @NonNull
    @Override
    public View getRoot() {
        return rootLayout;
    }
}
