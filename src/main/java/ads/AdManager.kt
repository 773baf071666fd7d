package ads

import adunit.AdErrorInfo
import adunit.AdObject
import android.app.Activity
import androidx.lifecycle.MutableLiveData
import app.startup.VipManager
import com.blankj.utilcode.util.Utils
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.appopen.AppOpenAd
import hf.Analytics
import kotlinx.coroutines.Job

/**
 * The launch-screen (app open) ad: loads it for the title page and shows it. VIP users get none.
 */
object AdManager {
    private const val PLACEMENT = "open_screen"

    /** Loads asked for since the title page last reset the count. */
    var loadCount = 0
    var loadJob: Job? = null
    var preloadJob: Job? = null
    var lastLoadTime = 0L
    /** True from [show] until the ad is closed or fails to show. */
    var isShowing = false
    /** The loaded ad that waits to be shown, if any. */
    var pendingAd: Any? = null

    @JvmField
    val errorReporter = ErrorReporter()

    /** Open ads may be asked for: the user is not VIP. */
    fun isReady(): Boolean = !VipManager.isVip

    /** An open ad may go on screen now. */
    @JvmStatic
    fun canShow(): Boolean = isReady() && !isShowing && !AdSession.isShowing()

    /**
     * Loads an open ad. [liveData] receives the loaded [AdObject], or null when none could be had (no fill,
     * an error, or a VIP user), so that the caller moves on.
     */
    fun load(liveData: MutableLiveData<AdObject<*>?>) {
        if (!isReady()) {
            liveData.postValue(null)
            return
        }
        loadCount++
        lastLoadTime = System.currentTimeMillis()
        AppOpenAd.load(Utils.getApp(), PLACEMENT, AdRequest.Builder().build(), object : AppOpenAd.AppOpenAdLoadCallback() {
            override fun onAdLoaded(appOpenAd: AppOpenAd) {
                val ad = AdObject(appOpenAd, PLACEMENT)
                pendingAd = ad
                liveData.postValue(ad)
            }

            override fun onAdFailedToLoad(error: LoadAdError) {
                errorReporter.report("load_${error.code}")
                liveData.postValue(null)
            }
        })
    }

    /**
     * Shows [ad] over [activity]. Returns false when nothing went on screen; otherwise [listener] hears
     * when the ad is closed ([Analytics.AdEventListener.onAdDismissed]) or fails to show.
     */
    fun show(activity: Activity, ad: AdObject<*>, listener: Analytics.AdEventListener): Boolean {
        val openAd = ad.ad as? AppOpenAd ?: return false
        if (!canShow() || ad.isExpired() || activity.isFinishing) {
            return false
        }
        pendingAd = null
        isShowing = true
        openAd.setFullScreenContentCallback(object : FullScreenContentCallback() {
            override fun onAdShowedFullScreenContent() {
                AdSession.setShowing(true)
            }

            override fun onAdDismissedFullScreenContent() {
                isShowing = false
                AdSession.setShowing(false)
                listener.onAdDismissed()
            }

            override fun onAdFailedToShowFullScreenContent(error: AdError) {
                isShowing = false
                AdSession.setShowing(false)
                errorReporter.report("show_${error.code}")
                listener.onAdShowFailed(1, AdErrorInfo(error.code, error.message, error.domain), error.message)
            }
        })
        openAd.show(activity)
        return true
    }

    /** Reports why the open ad did not go on screen. */
    class ErrorReporter {
        fun report(reason: String) {
            Analytics.logEvent("ad_launch_screen_error", reason)
        }
    }
}
