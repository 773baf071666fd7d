/*
 * Holds a layout's toolbar binding, two progress views, a swipe-refresh container, a pager and an
 * overlay, all set once by the constructor. getRoot() returns the RelativeLayout.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;

import com.google.android.material.progressindicator.LinearProgressIndicator;

import pdf.free.pdfreaderfree.reader.pdf.view.lovepdf.ui.widget.CustomViewPager;
import pdf.free.pdfreaderfree.reader.pdf.view.lovepdf.ui.widget.TouchSwipeRefreshLayout;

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
     * A LinearProgressIndicator is itself a ProgressBar, so the progressBar slot also accepts one;
     * keep progressBar before linearProgress. overlay, typed as View, accepts any view.
     */
    public RefreshPagerBinding(@NonNull RelativeLayout rootLayout,
                               @NonNull ToolbarBinding toolbarBinding,
                               @NonNull ProgressBar progressBar,
                               @NonNull LinearProgressIndicator linearProgress,
                               @NonNull TouchSwipeRefreshLayout swipeRefresh,
                               @NonNull CustomViewPager pager, @NonNull View overlay) {
        this.rootLayout = rootLayout;
        this.toolbarBinding = toolbarBinding;
        this.progressBar = progressBar;
        this.linearProgress = linearProgress;
        this.swipeRefresh = swipeRefresh;
        this.pager = pager;
        this.overlay = overlay;
    }

    @NonNull
    @Override
    public View getRoot() {
        return rootLayout;
    }
}
