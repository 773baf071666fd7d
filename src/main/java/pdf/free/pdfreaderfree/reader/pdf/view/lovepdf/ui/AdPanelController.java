package pdf.free.pdfreaderfree.reader.pdf.view.lovepdf.ui;

import android.app.Activity;
import android.view.ViewGroup;

import org.jetbrains.annotations.NotNull;

import pdf.free.pdfreaderfree.reader.pdf.view.lovepdf.ui.widget.MaxHeightFrameLayout;

import ads.AdSheet;

/**
 * Holds the container, host activity and listener for an ad panel.
 */
public final class AdPanelController {

    @NotNull
    public final ViewGroup container;
    @NotNull
    public final Activity hostActivity;
    @NotNull
    public final AdPanelListener listener;

    /**
     * The constructor leaves this null.
     */
    public AdSheet bannerAd;
    /**
     * The constructor leaves this null.
     */
    public AdPanelCallback callback;

    /**
     * Constructs a new AdPanelController.
     *
     * @param container    container where the ad view will be placed
     * @param hostActivity parent activity
     * @param listener     listener to receive panel events
     */
    public AdPanelController(@NotNull MaxHeightFrameLayout container,
                             @NotNull Activity hostActivity,
                             @NotNull HomeAdListener listener) {
        // The parameters are narrower than the fields. Any MaxHeightFrameLayout and HomeAdListener
        // are accepted, but they are stored only as ViewGroup and AdPanelListener.
        this.container = container;
        this.hostActivity = hostActivity;
        this.listener = listener;
    }

    /**
     * Listener used to communicate panel events to outer components.
     */
    public interface AdPanelListener {

        /**
         * Called when an ad is successfully loaded.
         */
        void onAdLoaded();

        /**
         * Called when ad loading fails.
         */
        void onAdFailed();

        /**
         * Called when the ad panel closes.
         */
        void onAdClosed();
    }
}
