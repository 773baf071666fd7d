package pdf.free.pdfreaderfree.reader.pdf.view.lovepdf.ui;

import hf.Analytics;

import org.jetbrains.annotations.NotNull;

/**
 * Callback used to report ad loading results back to the controller.
 */
public final class AdPanelCallback extends Analytics.AdEventListener {

    public final AdPanelController controller;

    /**
     * Creates a callback tied to a specific controller.
     *
     * @param controller controller whose listener is notified
     */
    public AdPanelCallback(AdPanelController controller) {
        super(3);
        this.controller = controller;
    }

    /**
     * Triggered when an ad fails to load.
     *
     * Notifies the controller's listener.
     */
    @Override
    public void onAdFailed() {
        // Unlike onLoaded, this does not call the base implementation. It only forwards the
        // failure to the listener.
        controller.listener.onAdFailed();
    }

    /**
     * Triggered when an ad is loaded.
     *
     * @param adType string passed on to the base implementation
     */
    @Override
    public void onLoaded(@NotNull String adType) {
        // The base implementation runs first, so it has seen the load before the listener reacts
        // to it.
        super.onLoaded(adType);
        controller.listener.onAdLoaded();
    }
}
