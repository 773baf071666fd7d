/*
 * Routes clicks for a tab action and for tool cards on the tools screen. For a tool card, the view
 * id picks the action: the system file picker through the home activity's storage launcher, a scan
 * through its scan helper, or LitePdfToolsActivity with a numeric mode. Each recognised card logs
 * a tool-click analytics event after its action, and unrecognised ids do nothing.
 */
package app.pdf.ui;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import hf.Analytics;
import app.crash.ErrorReporter;
import app.home.HomeScanController;
import app.home.PickedFileHandler;
import app.notify.ResultLauncherHelper;
import app.tasks.ClickDebouncer;
import app.tools.ToolsFragment;
import pdf.free.pdfreaderfree.reader.pdf.view.lovepdf.R;
import pdf.free.pdfreaderfree.reader.pdf.view.lovepdf.ui.LitePdfReaderHomeActivity;
import pdf.free.pdfreaderfree.reader.pdf.view.lovepdf.ui.reader.LitePdfToolsActivity;

/**
 * One class serves three kinds of click. The type value decides how target is cast, so the
 * constructor pair must match or onClick throws ClassCastException. Type 0 expects
 * DocumentTabsFragment and type 1 expects ToolsFragment; any other value does nothing.
 */
public final class ToolClickListener implements View.OnClickListener {
    // 0: tabs fragment action, 1: tool card click
    public final int type;
    /**
     * Held as a plain Object and cast in onClick according to type.
     */
    public final Object target;

    @Override
    public final void onClick(View view) {
        int i = this.type;
        Object obj = this.target;
        switch (i) {
            case 0:
                // The cast comes before the debounce check, so a mismatched target throws even for
                // a click that would have been blocked.
                DocumentTabsFragment tabsFragment = (DocumentTabsFragment) obj;
                // While the debouncer reports blocked, the click is dropped without reaching the
                // callback.
                if (ClickDebouncer.isBlocked()) {
                    return;
                }
                // With no callback attached, the click is silently ignored.
                DocumentTabsFragment.HomeListener callback = tabsFragment.callback;
                if (callback != null) {
                    callback.onActionClick();
                    return;
                }
                return;
            case 1:
                Fragment toolsFragment = (ToolsFragment) obj;
                // A null view gives -1, which matches no card id. So the view.getContext() calls
                // below only run with a real view.
                int id = view != null ? view.getId() : -1;
                HomeScanController homeScanController = null;
                if (id == R.id.cardPdfTools) {
                    FragmentActivity activity = toolsFragment.getActivity();
                    // The activity is null when the fragment is detached, or it may be another
                    // activity type; the picker is then skipped, but the analytics event is still
                    // logged.
                    LitePdfReaderHomeActivity reader = activity instanceof LitePdfReaderHomeActivity ? (LitePdfReaderHomeActivity) activity : null;
                    if (reader != null) {
                        Throwable error = null;
                        // Any failure while setting up or launching the picker is caught and
                        // reported instead of thrown. The analytics event below is still logged.
                        try {
                            Analytics.logEvent("click_system_file_manager", null);
                            ResultLauncherHelper.LauncherAction launcher = reader.getStorageLauncherAction();
                            // The callback is set before launch so that the picked file is handled
                            // by a PickedFileHandler bound to this same activity.
                            launcher.callback = new PickedFileHandler(reader);
                            launcher.launch();
                        } catch (Throwable e) {
                            error = e;
                        }
                        if (error != null) {
                            ErrorReporter.get().report(error);
                        }
                    }
                    // Logged whether or not the picker actually opened.
                    Analytics.logToolClick("file_manager");
                    return;
                } else if (id == R.id.cardPdfScan) {
                    FragmentActivity activity = toolsFragment.getActivity();
                    if (activity instanceof LitePdfReaderHomeActivity) {
                        // If the activity is not the home activity, or its scanHelper is null, no
                        // scan starts, yet the event is still logged.
                        homeScanController = ((LitePdfReaderHomeActivity) activity).scanHelper;
                    }
                    if (homeScanController != null) {
                        homeScanController.startScan("tool");
                    }
                    Analytics.logToolClick("scan_pdf");
                    return;
                } else if (id == R.id.cardSplitPdf) {
                    // The second argument selects the tool mode. Here split is 1, then merge 2,
                    // lock 3, unlock 4, image 6 and PDF to Word 7, while share uses 5 even though
                    // it is checked last.
                    LitePdfToolsActivity.Launcher.start(view.getContext(), 1);
                    Analytics.logToolClick("split_pdf");
                    return;
                } else if (id == R.id.cardMergePdf) {
                    LitePdfToolsActivity.Launcher.start(view.getContext(), 2);
                    Analytics.logToolClick("merge_pdf");
                    return;
                } else if (id == R.id.cardLockPdf) {
                    LitePdfToolsActivity.Launcher.start(view.getContext(), 3);
                    Analytics.logToolClick("lock_pdf");
                    return;
                } else if (id == R.id.cardUnLockPdf) {
                    LitePdfToolsActivity.Launcher.start(view.getContext(), 4);
                    Analytics.logToolClick("unlock_pdf");
                    return;
                } else if (id == R.id.cardImage2Pdf) {
                    LitePdfToolsActivity.Launcher.start(view.getContext(), 6);
                    Analytics.logToolClick("convert_image");
                    return;
                } else if (id == R.id.cardPdf2Word) {
                    LitePdfToolsActivity.Launcher.start(view.getContext(), 7);
                    Analytics.logToolClick("word_2_pdf");
                    return;
                } else if (id == R.id.cardSharePdf) {
                    LitePdfToolsActivity.Launcher.start(view.getContext(), 5);
                    Analytics.logToolClick("share_pdf");
                    return;
                } else {
                    // Ids outside the listed cards log no analytics event.
                    return;
                }
            default:
                // Any type other than 0 or 1 ignores the click without touching target.
                return;
        }
    }

    /**
     * Arguments come in the order target, then type, unlike the order of the fields.
     */
    public ToolClickListener(Object target, int type) {
        this.type = type;
        this.target = target;
    }
}
