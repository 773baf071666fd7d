package app.ui.binding;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;

import com.google.android.material.progressindicator.LinearProgressIndicator;

import pdf.free.pdfreaderfree.reader.pdf.view.lovepdf.ui.widget.CustomViewPager;
import pdf.free.pdfreaderfree.reader.pdf.view.lovepdf.ui.widget.TouchSwipeRefreshLayout;

/**
 * Holds a toolbar binding, two progress views, a swipe-refresh layout and a pager under a
 * RelativeLayout root.
 */
public final class RefreshPagerBinding implements androidx.viewbinding.ViewBinding {

    @NonNull
    public final ProgressBar progressBar;

    @NonNull
    public final RelativeLayout rootLayout;

    @NonNull
    public final CustomViewPager pager;

    @NonNull
    public final View overlay;

    @NonNull
    public final ToolbarBinding toolbarBinding;

    @NonNull
    public final LinearProgressIndicator linearProgress;

    @NonNull
    public final TouchSwipeRefreshLayout swipeRefresh;

    /**
     * A LinearProgressIndicator is itself a ProgressBar, so the compiler accepts it in the
     * progressBar slot. The final View becomes overlay and takes any view.
     */
    public RefreshPagerBinding(@NonNull RelativeLayout relativeLayout,
                               @NonNull ToolbarBinding toolbarBinding,
                               @NonNull ProgressBar progressBar,
                               @NonNull LinearProgressIndicator linearProgressIndicator,
                               @NonNull TouchSwipeRefreshLayout touchSwipeRefreshLayout,
                               @NonNull CustomViewPager customViewPager, @NonNull View view) {
        this.rootLayout = relativeLayout;
        this.toolbarBinding = toolbarBinding;
        this.progressBar = progressBar;
        this.linearProgress = linearProgressIndicator;
        this.swipeRefresh = touchSwipeRefreshLayout;
        this.pager = customViewPager;
        this.overlay = view;
    }

    /**
     * Returns the RelativeLayout passed first.
     */
    @NonNull
    @Override
    public View getRoot() {
        return rootLayout;
    }
}
