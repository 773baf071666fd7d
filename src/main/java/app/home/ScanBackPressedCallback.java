/*
 * Back-press handler that starts enabled. While the scan hint overlay is attached, a back press
 * does what the cancel button does: it logs a cancel, detaches the overlay and calls
 * setHideBottomEnabled with true.
 */
package app.home;

import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.activity.OnBackPressedCallback;
import androidx.activity.OnBackPressedDispatcher;

import hf.Analytics;

import app.ui.binding.OverlayBinding;

import pdf.free.pdfreaderfree.reader.pdf.view.lovepdf.ui.LitePdfReaderHomeActivity;

/**
 * Closes the scan hint on back press while it is shown; otherwise disables
 * itself and passes the back press on to the dispatcher.
 */
public final class ScanBackPressedCallback extends OnBackPressedCallback {
    public final OverlayBinding binding;
    public final OnBackPressedDispatcher dispatcher;
    public final LitePdfReaderHomeActivity activity;
    public final ViewGroup container;

    public ScanBackPressedCallback(OverlayBinding binding, ViewGroup container, LitePdfReaderHomeActivity activity, OnBackPressedDispatcher dispatcher) {
        super(true);
        this.binding = binding;
        this.container = container;
        this.activity = activity;
        this.dispatcher = dispatcher;
    }

    @Override
    public void handleOnBackPressed() {
        OverlayBinding binding = this.binding;
        // A null parent means the overlay was already removed, for example by either scan button,
        // so there is nothing left to close.
        if (binding.root.getParent() != null) {
            Analytics.logEvent("hint_scan_button_click", "cancel_scan");
            FrameLayout scanView = binding.root;
            container.removeView(scanView);
            LitePdfReaderHomeActivity.setHideBottomEnabled(activity, true);
        } else {
            // Disabling first matters: the dispatcher skips disabled callbacks, so onBackPressed
            // reaches the next handler instead of coming back here. The callback stays disabled
            // afterwards.
            setEnabled(false);
            dispatcher.onBackPressed();
        }
    }
}
