/*
 * Bundles one page-strip row's views so an adapter can fill them without repeated lookups. The
 * caller looks the four views up and passes them in, and they stay fixed for the binding's life.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

/**
 * A row of the reader's page strip (item_page_thumbnail): the thumbnail, its page number and the mark of
 * the selected page.
 */
public final class PageItemBinding implements androidx.viewbinding.ViewBinding {

    @NonNull
    public final FrameLayout rootLayout;

    @NonNull
    public final AppCompatImageView thumbnail;

    @NonNull
    public final AppCompatTextView pageNumber;

    /**
     * Typed as a plain View, so any view in the row layout can serve as the selection mark;
     * nothing in this class shows or hides it.
     */
    @NonNull
    public final View selectedIndicator;

    public PageItemBinding(@NonNull FrameLayout rootLayout, @NonNull AppCompatImageView thumbnail,
                           @NonNull AppCompatTextView pageNumber, @NonNull View selectedIndicator) {
        this.rootLayout = rootLayout;
        this.thumbnail = thumbnail;
        this.pageNumber = pageNumber;
        this.selectedIndicator = selectedIndicator;
    }

    @NonNull
    @Override
    public View getRoot() {
        return rootLayout;
    }
}
