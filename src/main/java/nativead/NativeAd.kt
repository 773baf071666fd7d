package nativead

import android.view.ViewGroup
import com.google.android.gms.ads.nativead.NativeAdView

/**
 * A native ad that [ads.AdLoader.load] put on screen. [destroy] takes its view off and releases the ad.
 */
class NativeAd(
    private val ad: com.google.android.gms.ads.nativead.NativeAd,
    private val adView: NativeAdView,
) {
    fun destroy() {
        (adView.parent as? ViewGroup)?.removeView(adView)
        adView.destroy()
        ad.destroy()
    }
}
