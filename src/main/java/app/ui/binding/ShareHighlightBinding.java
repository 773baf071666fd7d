/*
 * Holds the share-button guide's root, pointer and detail box for ShareHighlightView. That view
 * builds this binding after checking its required views, then moves the pointer and the box by
 * editing their margins.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * The share-button guide (view_share_guide): its pointer and the box with the text and button.
 */
public final class ShareHighlightBinding implements androidx.viewbinding.ViewBinding {

    @NonNull
    public final ConstraintLayout rootLayout;

    /**
     * ShareHighlightView sets this view's left margin to line it up under the highlighted rect.
     */
    @NonNull
    public final AppCompatImageView pointerImage;

    @NonNull
    public final LinearLayout detailLayout;

    public ShareHighlightBinding(@NonNull ConstraintLayout rootLayout, @NonNull AppCompatImageView pointerImage,
                                 @NonNull LinearLayout detailLayout) {
        this.rootLayout = rootLayout;
        this.pointerImage = pointerImage;
        this.detailLayout = detailLayout;
    }

    @NonNull
    @Override
    public View getRoot() {
        return rootLayout;
    }
}
