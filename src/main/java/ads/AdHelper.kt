package ads

import adunit.AdObject
import android.app.Activity
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback

/**
 * The ad options of one screen (banner and native loads go out for [activity] with its request), and
 * [showThen], the "show a full-screen ad, then run" gate.
 */
class AdHelper(val activity: Activity) {

    fun buildRequest(): AdRequest = AdRequest.Builder().build()

    companion object {
        /** Loaded interstitials by placement, waiting for their turn. */
        private val readyAds = HashMap<String, AdObject<InterstitialAd>>()
        private val loading = HashSet<String>()

        /**
         * Runs [action] after an interstitial of [placement] (or else [fallback]) for [scene] was shown
         * and closed. When none is loaded, or the user is VIP, [action] runs at once, and an interstitial
         * is asked for the next time.
         */
        @JvmStatic
        fun showThen(activity: Activity, placement: String, fallback: String, scene: String, action: () -> Unit) {
            if (!AdManager.isReady() || AdSession.isShowing() || activity.isFinishing) {
                action()
                return
            }
            val ready = takeReady(placement) ?: takeReady(fallback)
            if (ready == null) {
                action()
                preload(activity, placement, fallback)
                return
            }
            var done = false
            ready.ad.setFullScreenContentCallback(object : FullScreenContentCallback() {
                override fun onAdShowedFullScreenContent() {
                    AdSession.setShowing(true)
                }

                override fun onAdDismissedFullScreenContent() {
                    AdSession.setShowing(false)
                    if (!done) {
                        done = true
                        action()
                    }
                }

                override fun onAdFailedToShowFullScreenContent(error: AdError) {
                    AdSession.setShowing(false)
                    AdManager.errorReporter.report("${scene}_show_${error.code}")
                    if (!done) {
                        done = true
                        action()
                    }
                }
            })
            ready.ad.show(activity)
            preload(activity, placement, fallback)
        }

        private fun takeReady(placement: String): AdObject<InterstitialAd>? {
            val ad = readyAds.remove(placement) ?: return null
            return if (ad.isExpired()) null else ad
        }

        /** Asks for an interstitial of [placement], falling back to [fallback] when none fills it. */
        private fun preload(activity: Activity, placement: String, fallback: String?) {
            if (readyAds.containsKey(placement) || !loading.add(placement)) return
            InterstitialAd.load(activity.applicationContext, placement, AdRequest.Builder().build(),
                object : InterstitialAdLoadCallback() {
                    override fun onAdLoaded(interstitialAd: InterstitialAd) {
                        loading.remove(placement)
                        readyAds[placement] = AdObject(interstitialAd, placement)
                    }

                    override fun onAdFailedToLoad(error: LoadAdError) {
                        loading.remove(placement)
                        if (fallback != null && AdManager.isReady()) {
                            preload(activity, fallback, null)
                        }
                    }
                })
        }
    }
}
