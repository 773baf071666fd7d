package pdf.free.pdfreaderfree.reader.pdf.view.lovepdf.ui;

import android.view.View;

/**
 * Listens to ad panel events on the home screen.
 *
 * <p>Behavior:
 * <ul>
 *   <li>onAdLoaded: Makes the overlay visible.</li>
 *   <li>onAdFailed: Calls the activity's banner ad handling with {@code false}.</li>
 *   <li>onAdClosed: Clears the activity's ad flag.</li>
 * </ul>
 */
public final class HomeAdListener implements AdPanelController.AdPanelListener {

    public final LitePdfReaderHomeActivity activity;

    /**
     * Constructs a new listener for the given home activity.
     *
     * @param activity active LitePdfReaderHomeActivity instance
     */
    public HomeAdListener(LitePdfReaderHomeActivity activity) {
        this.activity = activity;
    }

    /**
     * Called when an ad is loaded into the panel.
     *
     * Shows the overlay if the activity is not finishing.
     */
    @Override
    public void onAdLoaded() {
        // Skips the overlay once the activity is finishing, so a late ad load does not change the
        // views of a screen that is being torn down.
        if (!activity.isFinishing()) {
            activity.getBinding().topDivider.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Called when the ad fails to load.
     */
    @Override
    public void onAdFailed() {
        // Same guard as onAdLoaded: a late failure does not call into an activity that is
        // finishing.
        if (!activity.isFinishing()) {
            activity.showBannerAd(false);
        }
    }

    /**
     * Called when the ad panel is closed.
     */
    @Override
    public void onAdClosed() {
        // Has no finishing check because it only clears a flag and touches no views.
        activity.canShowAd = false;
    }
}
