/*
 * Handles the cancel button of the scan hint overlay: it logs the cancel choice, detaches the
 * overlay's root view from the container it was added to, and calls the activity's static
 * setHideBottomEnabled with true.
 */
package app.home;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import hf.Analytics;

import app.ui.binding.OverlayBinding;

import pdf.free.pdfreaderfree.reader.pdf.view.lovepdf.ui.LitePdfReaderHomeActivity;

public final class CancelScanClickListener implements View.OnClickListener {
    public final ViewGroup container;
    public final OverlayBinding binding;
    public final LitePdfReaderHomeActivity activity;

    public CancelScanClickListener(ViewGroup container, OverlayBinding binding, LitePdfReaderHomeActivity activity) {
        this.container = container;
        this.binding = binding;
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        Analytics.logEvent("hint_scan_button_click", "cancel_scan");
        FrameLayout scanView = binding.root;
        container.removeView(scanView);
        // Passing true undoes the false that HomePageChangeListener sets on pages past the first;
        // ScanBackPressedCallback repeats these same three steps when back closes the hint.
        LitePdfReaderHomeActivity.setHideBottomEnabled(activity, true);
    }
}
