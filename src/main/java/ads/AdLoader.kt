/*
 * Shows banners and native ads in a screen's container. All ads are gated on AdManager.isReady, so
 * VIP users get nothing. Three maps, shared by every screen, hold the state. readyBanners and
 * readyNatives keep ads that loaded after their container left the screen, and the next call for
 * that placement takes each one out, so any stored ad is used once. loading holds the placements
 * with a request in flight, so a second request for them is not started. A failed banner request
 * retries once with its fallback placement, while a native failure is reported at once; each
 * failure reaches the listener as three calls.
 */
package ads

import adunit.AdErrorInfo
import android.app.Activity
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.nativead.NativeAdOptions
import com.google.android.gms.ads.nativead.NativeAdView
import hf.Analytics
import nativead.NativeAd

/**
 * Banner and native ads of the screens. A call puts an ad that is already loaded into the container and
 * returns its handle; when none is loaded and the caller asks for a new one, it is requested, shown in the
 * container when it arrives, and the listener hears the outcome. VIP users get no ads.
 */
object AdLoader {
    /**
     * Format codes passed to the listener's onAdShowFailed; AdManager.show reports 1 for the open
     * ad.
     */
    private const val BANNER = 3
    private const val NATIVE = 2

    /** Ads that arrived when their screen was gone, by placement. */
    private val readyBanners = HashMap<String, AdView>()
    private val readyNatives = HashMap<String, com.google.android.gms.ads.nativead.NativeAd>()
    /**
     * Placements with a request in flight; a banner's fallback retry adds its own placement here.
     */
    private val loading = HashSet<String>()

    /**
     * Shows a banner of [placement] (or else [fallback]) in [container]. With [reload] a new banner is
     * requested when none is loaded; without it only a loaded one is shown.
     */
    fun showBanner(
        activity: Activity,
        container: ViewGroup,
        options: AdHelper,
        placement: String,
        fallback: String,
        reload: Boolean,
        listener: Analytics.AdEventListener,
    ): AdSheet? {
        if (!AdManager.isReady()) return null
        // A stored banner of the placement is taken before one of the fallback; removing it hands
        // the AdView to this screen alone.
        val ready = readyBanners.remove(placement) ?: readyBanners.remove(fallback)
        if (ready != null) {
            attach(container, ready)
            return AdSheet(ready)
        }
        // Both placements are checked because a failed request chains to the fallback, so while
        // either is out no new request starts.
        if (reload && !loading.contains(placement) && !loading.contains(fallback)) {
            listener.onAdLoading(placement)
            requestBanner(activity, container, options, placement, fallback, listener)
        }
        // Null when nothing is loaded yet; a requested banner appears in the container when it
        // arrives.
        return null
    }

    /**
     * Shows a native ad of [placement] in [container]. With [reload] a new one is requested when none
     * is loaded; without it only a loaded one is shown.
     */
    fun load(
        activity: Activity,
        container: ViewGroup,
        options: AdHelper,
        placement: String,
        reload: Boolean,
        listener: Analytics.AdEventListener,
    ): NativeAd? {
        if (!AdManager.isReady()) return null
        // Native ads have no fallback placement.
        val ready = readyNatives.remove(placement)
        if (ready != null) {
            return render(activity, container, ready)
        }
        // add returns false when a request for this placement is already out, so at most one
        // native request per placement runs.
        if (reload && loading.add(placement)) {
            listener.onAdLoading(placement)
            val loader = com.google.android.gms.ads.AdLoader.Builder(activity, placement)
                .forNativeAd { ad ->
                    loading.remove(placement)
                    // Rendered only while the activity is alive and the container attached;
                    // otherwise kept for the next call with this placement.
                    if (isOnScreen(activity, container)) {
                        render(activity, container, ad)
                    } else {
                        readyNatives[placement] = ad
                    }
                    // onLoaded is called whether the ad was rendered or stored.
                    listener.onLoaded(placement)
                }
                .withAdListener(object : AdListener() {
                    override fun onAdFailedToLoad(error: LoadAdError) {
                        loading.remove(placement)
                        reportFailure(NATIVE, placement, error, listener)
                    }
                })
                .withNativeAdOptions(NativeAdOptions.Builder().build())
                .build()
            loader.loadAd(options.buildRequest())
        }
        return null
    }

    /**
     * Each request builds its own AdView; the retry passes a null fallback, so the chain stops
     * after one fallback.
     */
    private fun requestBanner(
        activity: Activity,
        container: ViewGroup,
        options: AdHelper,
        placement: String,
        fallback: String?,
        listener: Analytics.AdEventListener,
    ) {
        // Marked here rather than in showBanner, so the fallback retry marks its own placement
        // too.
        loading.add(placement)
        val adView = AdView(activity)
        adView.setAdUnitId(placement)
        adView.setAdSize(AdSize.BANNER)
        adView.setAdListener(object : AdListener() {
            override fun onAdLoaded() {
                loading.remove(placement)
                if (isOnScreen(activity, container)) {
                    attach(container, adView)
                } else {
                    readyBanners[placement] = adView
                }
                listener.onLoaded(placement)
            }

            override fun onAdFailedToLoad(error: LoadAdError) {
                loading.remove(placement)
                adView.destroy()
                // With placement A failing and fallback B, B is requested; if B also fails, the
                // failure is reported under B. Without a retry, for VIP users or a finishing
                // activity, A's failure is reported.
                if (fallback != null && AdManager.isReady() && !activity.isFinishing) {
                    requestBanner(activity, container, options, fallback, null, listener)
                } else {
                    reportFailure(BANNER, placement, error, listener)
                }
            }
        })
        adView.loadAd(options.buildRequest())
    }

    private fun reportFailure(format: Int, placement: String, error: LoadAdError, listener: Analytics.AdEventListener) {
        listener.onAdLoadFailed(placement)
        // The error details travel both in AdErrorInfo and, once more, as the last argument.
        listener.onAdShowFailed(format, AdErrorInfo(error.code, error.message, error.domain), error.message)
        listener.onAdFailed()
    }

    private fun isOnScreen(activity: Activity, container: ViewGroup): Boolean =
        !activity.isFinishing && !activity.isDestroyed && container.isAttachedToWindow

    private fun attach(container: ViewGroup, adView: AdView) {
        (adView.parent as? ViewGroup)?.removeView(adView)
        // Clearing the container leaves this ad as its only child.
        container.removeAllViews()
        container.addView(adView)
    }

    /**
     * Builds the native ad's view in code: a vertical column of icon, headline, body and button
     * inside a NativeAdView.
     */
    private fun render(activity: Activity, container: ViewGroup, ad: com.google.android.gms.ads.nativead.NativeAd): NativeAd {
        val adView = NativeAdView(activity)
        val column = LinearLayout(activity)
        column.orientation = LinearLayout.VERTICAL
        val icon = ImageView(activity)
        val headline = TextView(activity)
        val body = TextView(activity)
        val action = Button(activity)
        column.addView(icon)
        column.addView(headline)
        column.addView(body)
        column.addView(action)
        adView.addView(column)
        headline.text = ad.headline
        body.text = ad.body
        // Body, call to action and icon are hidden when the ad has none.
        body.visibility = if (ad.body == null) android.view.View.GONE else android.view.View.VISIBLE
        action.text = ad.callToAction
        action.visibility = if (ad.callToAction == null) android.view.View.GONE else android.view.View.VISIBLE
        val iconDrawable = ad.icon?.drawable
        icon.setImageDrawable(iconDrawable)
        icon.visibility = if (iconDrawable == null) android.view.View.GONE else android.view.View.VISIBLE
        // The views are registered with the NativeAdView before setNativeAd, so the SDK ties the
        // ad's assets and clicks to them.
        adView.headlineView = headline
        adView.bodyView = body
        adView.callToActionView = action
        adView.iconView = icon
        adView.setNativeAd(ad)
        container.removeAllViews()
        container.addView(adView)
        // The handle pairs the SDK ad with the view built for it.
        return NativeAd(ad, adView)
    }
}
