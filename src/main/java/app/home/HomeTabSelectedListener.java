package app.home;

import com.google.android.material.tabs.TabLayout;

import app.ui.binding.HomeBinding;

import pdf.free.pdfreaderfree.reader.pdf.view.lovepdf.ui.LitePdfReaderHomeActivity;

import app.pdf.ui.DocumentTabsFragment;

/** Switches the home pager and document list to the selected tab. */
public final class HomeTabSelectedListener implements TabLayout.d_2 {
    public final LitePdfReaderHomeActivity activity;

    public HomeTabSelectedListener(LitePdfReaderHomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void b(TabLayout.g_2 tab) {
    }

    @Override
    public void a(TabLayout.g_2 tab) {
        if (tab != null) {
            int state = LitePdfReaderHomeActivity.DEFAULT_STATE;
            LitePdfReaderHomeActivity activity = this.activity;
            activity.getClass();
            try {
                // Called before selectedTab is overwritten.
                activity.recordPageStayTime();
                int position = tab.d;
                activity.selectedTab = position;
                int page = 1;
                if (position == 3) {
                    ((HomeBinding) activity.getBinding()).viewPager.setCurrentItem(1);
                    ((HomeBinding) activity.getBinding()).appBarLayout.setBackgroundResource(2131100121);
                } else {
                    ((HomeBinding) activity.getBinding()).viewPager.setCurrentItem(0);
                    if (position != 1) {
                        if (position == 2) {
                            page = 3;
                        }
                    } else {
                        page = 2;
                    }
                    DocumentTabsFragment tabsFragment = activity.homeFragment;
                    if (tabsFragment != null) {
                        tabsFragment.selectPage(page, false);
                    }
                }
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void c() {
    }
}
