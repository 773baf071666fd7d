/*
 * Holds the edit-button guide's root and its detail box, both passed in by the caller and fixed
 * for the binding's life. Unlike ShareHighlightBinding it has no pointer view, and getRoot returns
 * the ConstraintLayout, not the box.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * The edit-button guide (view_edit_guide): the box with the text and button.
 */
public final class ReaderHighlightBinding implements androidx.viewbinding.ViewBinding {

    @NonNull
    public final ConstraintLayout rootLayout;

    @NonNull
    public final LinearLayout detailLayout;

    public ReaderHighlightBinding(@NonNull ConstraintLayout rootLayout, @NonNull LinearLayout detailLayout) {
        this.rootLayout = rootLayout;
        this.detailLayout = detailLayout;
    }

    @NonNull
    @Override
    public View getRoot() {
        return rootLayout;
    }
}
