/*
 * Drives the home pager from the tab bar: position 3 shows pager page 1, and every other position
 * shows page 0 and passes a page number to the document tabs fragment. Before switching, it calls
 * the activity's recordPageStayTime and stores the new position in selectedTab. Any throwable
 * inside the switch is printed and not rethrown.
 */
package app.home;

import com.google.android.material.tabs.TabLayout;

import pdf.free.pdfreaderfree.reader.pdf.view.lovepdf.ui.LitePdfReaderHomeActivity;

import app.pdf.ui.DocumentTabsFragment;

import pdf.free.pdfreaderfree.reader.pdf.view.lovepdf.R;

/** Switches the home pager and document list to the selected tab. */
public final class HomeTabSelectedListener implements TabLayout.OnTabSelectedListener {
    public final LitePdfReaderHomeActivity activity;

    public HomeTabSelectedListener(LitePdfReaderHomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        if (tab != null) {
            LitePdfReaderHomeActivity activity = this.activity;
            // getClass only forces a NullPointerException on a null activity; it sits before the
            // try, so that one is not caught.
            activity.getClass();
            try {
                activity.recordPageStayTime();
                int position = tab.getPosition();
                activity.selectedTab = position;
                // Page number for the documents fragment: position 0 keeps 1, position 1 gives 2,
                // position 2 gives 3; position 3 never reaches the fragment.
                int page = 1;
                if (position == 3) {
                    activity.getBinding().pager.setCurrentItem(1);
                    activity.getBinding().appBar.setBackgroundResource(2131100121);
                } else {
                    activity.getBinding().pager.setCurrentItem(0);
                    // The documents pages take back the app bar colour of the layout.
                    activity.getBinding().appBar.setBackgroundResource(R.color.home_background);
                    if (position != 1) {
                        if (position == 2) {
                            page = 3;
                        }
                    } else {
                        page = 2;
                    }
                    DocumentTabsFragment tabsFragment = activity.homeFragment;
                    if (tabsFragment != null) {
                        // A null homeFragment skips the call, while the pager and app bar have
                        // already been switched.
                        tabsFragment.selectPage(page, false);
                    }
                }
            } catch (Throwable e) {
                // Errors from any step, including the fragment call, end here, so a failed switch
                // leaves selectedTab already updated.
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {
    }
}
