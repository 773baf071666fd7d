/*
 * Applies a posted show or hide of the home activity's content. Unless clearFlag is set, it first
 * tells the tabs fragment whether it is showing and may reset the activity. Then showFlag alone
 * chooses between showContent and hideContent.
 */
package app.home;

import app.pdf.ui.DocumentTabsFragment;

import pdf.free.pdfreaderfree.reader.pdf.view.lovepdf.ui.LitePdfReaderHomeActivity;

public final class HomeStateRunnable implements Runnable {
    public final LitePdfReaderHomeActivity homeActivity;
    public final boolean showFlag;
    public final boolean resetFlag;
    public final boolean clearFlag;
    /**
     * The parameter order is clear, show, reset, which differs from the field order, so callers
     * must pass the flags in this order.
     */
    public HomeStateRunnable(LitePdfReaderHomeActivity homeActivity, boolean clearFlag, boolean showFlag, boolean resetFlag) {
        this.clearFlag = clearFlag;
        this.homeActivity = homeActivity;
        this.showFlag = showFlag;
        this.resetFlag = resetFlag;
    }
    @Override
    public void run() {
        if (!clearFlag) {
            DocumentTabsFragment tabsFragment = homeActivity.homeFragment;
            if (tabsFragment != null) tabsFragment.setShowing(showFlag);
            if (resetFlag) homeActivity.reset(true);
        }
        if (showFlag) LitePdfReaderHomeActivity.showContent(homeActivity, false, 3);
        else homeActivity.hideContent();
    }
}
