/*
 * Selects one tab in the home activity's document tab strip when the runnable is run, and leaves
 * the strip alone if that tab is already selected.
 */
package app.home;

import com.google.android.material.tabs.TabLayout;

import pdf.free.pdfreaderfree.reader.pdf.view.lovepdf.ui.LitePdfReaderHomeActivity;

public final class SelectTabRunnable implements Runnable {
    public final LitePdfReaderHomeActivity activity;
    public final int tabPosition;
    public SelectTabRunnable(LitePdfReaderHomeActivity activity, int tabPosition) {
        this.activity = activity;
        this.tabPosition = tabPosition;
    }
    @Override
    public void run() {
        // An out-of-range position makes getTabAt return null, and the run then does nothing.
        TabLayout.Tab tab = activity.getBinding().docTabs.getTabAt(tabPosition);
        if (tab != null) {
            TabLayout parent = tab.parent;
            if (parent == null) {
                throw new IllegalArgumentException("Tab not attached to a TabLayout");
            }
            int selectedTabPosition = parent.getSelectedTabPosition();
            // getSelectedTabPosition gives -1 when no tab is selected, and the tab is then
            // selected.
            boolean selected = selectedTabPosition != -1 && selectedTabPosition == tab.getPosition();
            if (!selected) tab.select();
        }
    }
}
