/*
 * Holds the views of one layout with five CheckableImageView toggles, a footer, a RecyclerView and
 * a divider. The constructor stores each view once in a public final field, and getRoot() hands
 * back the ConstraintLayout at the top.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import pdf.free.pdfreaderfree.reader.pdf.view.lovepdf.ui.widget.CheckableImageView;

public final class CheckableGridBinding implements androidx.viewbinding.ViewBinding {

    @NonNull
    public final CheckableImageView gridIcon;

    @NonNull
    public final View divider;

    @NonNull
    public final ConstraintLayout rootLayout;

    @NonNull
    public final CheckableImageView sortIcon;

    @NonNull
    public final CheckableImageView favoriteIcon;

    @NonNull
    public final LinearLayout footer;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final CheckableImageView shareIcon;

    @NonNull
    public final CheckableImageView listIcon;

    /**
     * Five parameters share the CheckableImageView type, so only position maps them: grid, list,
     * sort, favorite, share. Swapping any two still compiles but wires the wrong icon to each
     * field.
     */
    public CheckableGridBinding(@NonNull ConstraintLayout rootLayout,
                                @NonNull CheckableImageView gridIcon,
                                @NonNull CheckableImageView listIcon,
                                @NonNull CheckableImageView sortIcon,
                                @NonNull CheckableImageView favoriteIcon,
                                @NonNull CheckableImageView shareIcon,
                                @NonNull LinearLayout footer,
                                @NonNull RecyclerView recyclerView, @NonNull View divider) {
        this.rootLayout = rootLayout;
        this.gridIcon = gridIcon;
        this.listIcon = listIcon;
        this.sortIcon = sortIcon;
        this.favoriteIcon = favoriteIcon;
        this.shareIcon = shareIcon;
        this.footer = footer;
        this.recyclerView = recyclerView;
        this.divider = divider;
    }

    @NonNull
    @Override
    public View getRoot() {
        // Always the object passed as rootLayout; no view is created or looked up here.
        return rootLayout;
    }
}
