/*
 * Shows a banner ad in a container supplied by the subclass and reloads it every 30 seconds while
 * the activity is in the foreground. loadBanner cancels any pending refresh, asks AdLoader to show
 * the banner, then starts a lifecycleScope coroutine that calls loadBanner again after the delay.
 * onResume starts this cycle, onPause sets isPaused so the pending refresh skips its reload, and
 * onDestroy empties the container and cancels the job. The listener hides both views on a show
 * failure, shows them while loading, and calls loadBanner with hasError false when an ad reports
 * loaded.
 */
package app.reader.actions

import ads.AdHelper
import ads.AdLoader
import adunit.AdErrorInfo
import hf.Analytics
import android.view.View
import androidx.lifecycle.lifecycleScope
import androidx.viewbinding.ViewBinding
import app.pdf.ui.BaseViewModel
import base.BaseActivity
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import pdf.free.pdfreaderfree.reader.pdf.view.lovepdf.ui.widget.MaxHeightFrameLayout

/**
 * Base Activity that shows a banner ad and schedules its refresh.
 *
 * Subclasses provide the container + placeholder views.
 */
abstract class BannerAdActivity<VM : BaseViewModel, VB : ViewBinding> : BaseActivity<VM, VB>() {

    /**
     * Holds the one pending refresh coroutine; loadBanner cancels it before replacing it, so this
     * field never tracks more than one timer.
     */
    private var bannerJob: Job? = null

    /**
     * The container that displays the banner ad.
     */
    abstract fun getBannerContainer(): MaxHeightFrameLayout

    /**
     * The placeholder view that is shown while the banner is loading.
     */
    abstract fun getBannerPlaceholder(): View

    /**
     * Created on the first banner request and reused for every later request of this activity.
     */
    private val adHelper by lazy {
        AdHelper(this)
    }

    private val bannerListener = object : Analytics.AdEventListener(3) {
        override fun onAdShowFailed(msg: Int, error: AdErrorInfo, id: String) {
            super.onAdShowFailed(msg, error, id)
            getBannerContainer().visibility = View.GONE
            getBannerPlaceholder().visibility = View.GONE
        }

        override fun onLoaded(adType: String) {
            loadBanner(hasError = false)
        }

        override fun onAdLoading(id: String) {
            super.onAdLoading(id)
            // Any error from the subclass view getters is swallowed, so a loading callback cannot
            // crash the activity.
            try {
                getBannerPlaceholder().visibility = View.VISIBLE
                getBannerContainer().visibility = View.VISIBLE
            } catch (e: Throwable) {
            }
        }
    }

    /**
     * When false, loadBanner returns at once; onResume sets it true again after a pause.
     */
    private var loadEnabled = true

    internal fun loadBanner(hasError: Boolean) {
        if (loadEnabled.not()) return
        // Cancelling first restarts the timer. For example, a resume at 0 s schedules a refresh at
        // 30 s, and a load at 5 s moves it to 35 s.
        bannerJob?.cancel(null)
        AdLoader.showBanner(this, getBannerContainer(), adHelper, "read_page_banner", "read_page_banner_2", hasError, bannerListener)
        bannerJob = lifecycleScope.launch {
            // Refresh after 30 s, unless paused (onResume loads again) or finishing
            delay(30_000L)
            // While paused the cycle stops here, and onResume restarts it.
            if (!isPaused && !isFinishing) loadBanner(hasError = true)
        }
    }

    protected fun releaseBanner() {
        // Errors from the container getter are swallowed so teardown in onDestroy still completes.
        try {
            getBannerContainer().removeAllViews()
            bannerJob?.cancel(null)
            bannerJob = null
        } catch (e: Throwable) {
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        releaseBanner()
    }

    var isPaused = false

    override fun onPause() {
        super.onPause()
        isPaused = true
    }

    override fun onResume() {
        super.onResume()
        // The first onResume finds isPaused false and only loads; the flags are reset only when
        // coming back from a pause.
        if (isPaused) {
            isPaused = false
            loadEnabled = true
        }
        loadBanner(hasError = true)
    }

}
