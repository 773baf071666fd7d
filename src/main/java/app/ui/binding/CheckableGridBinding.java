package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import pdf.free.pdfreaderfree.reader.pdf.view.lovepdf.ui.widget.CheckableImageView;

/**
 * Holds a grid item with five checkable icons, a footer and a list. Fields are final and set once.
 */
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
     * The five CheckableImageView parameters are grid, list, sort, favorite and share, in that
     * order. A swap compiles and binds the wrong icon. The last View becomes divider and accepts
     * any view.
     */
    public CheckableGridBinding(@NonNull ConstraintLayout constraintLayout,
                                @NonNull CheckableImageView checkableImageView,
                                @NonNull CheckableImageView checkableImageView2,
                                @NonNull CheckableImageView checkableImageView3,
                                @NonNull CheckableImageView checkableImageView4,
                                @NonNull CheckableImageView checkableImageView5,
                                @NonNull LinearLayout linearLayout,
                                @NonNull RecyclerView recyclerView, @NonNull View view) {
        this.rootLayout = constraintLayout;
        this.gridIcon = checkableImageView;
        this.listIcon = checkableImageView2;
        this.sortIcon = checkableImageView3;
        this.favoriteIcon = checkableImageView4;
        this.shareIcon = checkableImageView5;
        this.footer = linearLayout;
        this.recyclerView = recyclerView;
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
