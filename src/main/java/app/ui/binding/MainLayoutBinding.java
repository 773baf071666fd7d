/*
 * Collects a screen's views plus seven nested binding objects (header, empty, error, loading,
 * search, sort and filter) as public final fields set once by the constructor. getRoot() returns
 * the outer LinearLayout.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;

import pdf.free.pdfreaderfree.reader.pdf.view.lovepdf.ui.widget.TouchSwipeRefreshLayout;

public final class MainLayoutBinding implements androidx.viewbinding.ViewBinding {

    @NonNull
    public final LoadingBinding loadingBinding;

    @NonNull
    public final MaterialButton actionButton;

    @NonNull
    public final AppCompatImageView iconView;

    @NonNull
    public final EmptyBinding emptyBinding;

    @NonNull
    public final LinearLayout rootLayout;

    @NonNull
    public final ErrorBinding errorBinding;

    @NonNull
    public final LinearLayout topPanel;

    @NonNull
    public final FilterBinding filterBinding;

    @NonNull
    public final HeaderBinding headerBinding;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final SortBinding sortBinding;

    @NonNull
    public final TouchSwipeRefreshLayout swipeRefresh;

    @NonNull
    public final SearchBinding searchBinding;

    @NonNull
    public final LinearLayout bottomPanel;

    /**
     * Three LinearLayout parameters map by position only: root first, then topPanel, then
     * bottomPanel, and a swap among them still compiles. The nested bindings each have their own
     * type, so the compiler catches any mix-up between them.
     */
    public MainLayoutBinding(@NonNull LinearLayout rootLayout,
                             @NonNull AppCompatImageView iconView,
                             @NonNull HeaderBinding headerBinding,
                             @NonNull LinearLayout topPanel, @NonNull LinearLayout bottomPanel,
                             @NonNull RecyclerView recyclerView,
                             @NonNull TouchSwipeRefreshLayout swipeRefresh,
                             @NonNull MaterialButton actionButton,
                             @NonNull EmptyBinding emptyBinding,
                             @NonNull ErrorBinding errorBinding,
                             @NonNull LoadingBinding loadingBinding,
                             @NonNull SearchBinding searchBinding,
                             @NonNull SortBinding sortBinding,
                             @NonNull FilterBinding filterBinding) {
        this.rootLayout = rootLayout;
        this.iconView = iconView;
        this.headerBinding = headerBinding;
        this.topPanel = topPanel;
        this.bottomPanel = bottomPanel;
        this.recyclerView = recyclerView;
        this.swipeRefresh = swipeRefresh;
        this.actionButton = actionButton;
        this.emptyBinding = emptyBinding;
        this.errorBinding = errorBinding;
        this.loadingBinding = loadingBinding;
        this.searchBinding = searchBinding;
        this.sortBinding = sortBinding;
        this.filterBinding = filterBinding;
    }

    @NonNull
    @Override
    public View getRoot() {
        // Returns the first LinearLayout argument, not topPanel or bottomPanel.
        return rootLayout;
    }
}
