/*
 * Keeps the home screen's header, title view, search box and document tabs in step with the pager.
 * Only onPageSelected does work: it sets the activity's isSelectionMode to whether the page is
 * past the first and shows either the header or the title view. The two boolean fields carry state
 * between calls: they are written when page 0 is left and read when it comes back, to decide which
 * hidden views to show again.
 */
package app.home;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.appbar.AppBarLayout;

import app.ui.binding.HomeBinding;

import pdf.free.pdfreaderfree.reader.pdf.view.lovepdf.ui.LitePdfReaderHomeActivity;

import app.pdf.ui.DocumentListFragment;
import app.pdf.ui.DocumentTabsFragment;

/**
 * Hides the toolbar and tabs on pages past the first and restores them,
 * as they were, when the first page is shown again.
 */
public final class HomePageChangeListener implements ViewPager.OnPageChangeListener {
    public final LitePdfReaderHomeActivity activity;
    /**
     * Both start false, so returning to page 0 before ever leaving it never turns on a hidden
     * search box, and keeps hidden tabs hidden.
     */
    public boolean toolbarWasVisible;
    public boolean tabsWereVisible;

    public HomePageChangeListener(LitePdfReaderHomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // Defaults for the restore branch: tabs shown, search box hidden; the remembered flags
        // override them below.
        int tabsVisibility = View.VISIBLE;
        int tabsShown = 1;
        boolean pastFirstPage;
        int toolbarVisibility = View.GONE;
        if (position > 0) {
            pastFirstPage = true;
        } else {
            pastFirstPage = false;
        }
        LitePdfReaderHomeActivity activity = this.activity;
        // The old value is kept so that coming back from a later page, where it was true,
        // re-expands the app bar.
        boolean wasSelectionMode = activity.isSelectionMode;
        activity.isSelectionMode = pastFirstPage;
        HomeBinding binding = activity.getBinding();
        // Header and title view never show together: page 0 shows the header and any later page
        // shows the title view.
        int homeBarVisibility = !pastFirstPage ? View.VISIBLE : View.GONE;
        binding.header.setVisibility(homeBarVisibility);
        int pageBarVisibility;
        if (pastFirstPage) {
            pageBarVisibility = View.VISIBLE;
        } else {
            pageBarVisibility = View.GONE;
        }
        binding.titleView.setVisibility(pageBarVisibility);
        AppBarLayout appBar = binding.appBar;
        View tabs = binding.docTabs;
        View toolbar = binding.searchBox;
        // Leaving page 0: each view's visibility is saved before it is hidden, then the app bar is
        // opened without animation and setHideBottomEnabled gets false.
        if (pastFirstPage) {
            if (toolbar.getVisibility() == View.VISIBLE) {
                toolbarWasVisible = true;
            } else {
                toolbarWasVisible = false;
            }
            toolbar.setVisibility(View.GONE);
            if (tabs.getVisibility() == View.VISIBLE) {
                tabsWereVisible = true;
            } else {
                tabsWereVisible = false;
            }
            tabs.setVisibility(View.GONE);
            appBar.setExpanded(true, false);
            LitePdfReaderHomeActivity.setHideBottomEnabled(activity, false);
        } else {
            int toolbarShown;
            if (wasSelectionMode) {
                appBar.setExpanded(true, false);
            }
            if (toolbar.getVisibility() == View.VISIBLE) {
                toolbarShown = 1;
            } else {
                toolbarShown = 0;
            }
            // A view that is already visible is left alone; only a hidden one is set from its
            // flag. For example, search box GONE with toolbarWasVisible true becomes VISIBLE, with
            // false it stays GONE.
            if (toolbarShown == 0) {
                if (toolbarWasVisible) {
                    toolbarVisibility = View.VISIBLE;
                }
                toolbar.setVisibility(toolbarVisibility);
            }
            if (tabs.getVisibility() == View.VISIBLE) {
            } else {
                tabsShown = 0;
            }
            if (tabsShown == 0) {
                if (!tabsWereVisible) {
                    tabsVisibility = View.GONE;
                }
                tabs.setVisibility(tabsVisibility);
            }
            // Back on page 0, each list fragment of the tabs fragment is refreshed; null slots are
            // skipped, and a null tabs fragment skips the loop.
            DocumentTabsFragment tabsFragment = activity.homeFragment;
            if (tabsFragment != null) {
                DocumentListFragment[] lists = tabsFragment.listFragments;
                int length = lists.length;
                int index = 0;
                while (index < length) {
                    DocumentListFragment list = lists[index];
                    if (list != null) {
                        list.refresh();
                    }
                    index++;
                }
            }
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
