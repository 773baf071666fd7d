/*
 * Handles the enter button of the scan hint overlay: it logs the enter choice, detaches the
 * overlay's root view from its container and asks the activity's scan helper to start a scan with
 * the source "home".
 */
package app.home;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import hf.Analytics;

import app.ui.binding.OverlayBinding;

import pdf.free.pdfreaderfree.reader.pdf.view.lovepdf.ui.LitePdfReaderHomeActivity;

public final class EnterScanClickListener implements View.OnClickListener {
    public final ViewGroup container;
    public final OverlayBinding binding;
    public final LitePdfReaderHomeActivity activity;

    public EnterScanClickListener(ViewGroup container, OverlayBinding binding, LitePdfReaderHomeActivity activity) {
        this.container = container;
        this.binding = binding;
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        Analytics.logEvent("hint_scan_button_click", "enter_scan");
        FrameLayout scanView = binding.root;
        // Unlike the cancel path, setHideBottomEnabled is not called here, so that setting is left
        // as it was when the scan starts.
        container.removeView(scanView);
        activity.scanHelper.startScan("home");
    }
}
