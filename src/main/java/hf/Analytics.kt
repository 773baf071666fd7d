package hf

import adunit.AdErrorInfo
import android.os.Bundle
import com.google.firebase.analytics.FirebaseAnalytics
import pdf.free.pdfreaderfree.reader.pdf.view.lovepdf.ApplicationLitePdf

/**
 * Sends the app's analytics events to Firebase Analytics. An event carries at most one string,
 * under the parameter "value".
 */
object Analytics {

    /** Upper bounds, in seconds, of the stay-time buckets that durationBucket names. */
    @JvmField
    val STAY_TIME_BUCKETS = longArrayOf(3L, 10L, 30L, 60L, 180L, 300L, 600L)

    @JvmStatic
    @JvmOverloads
    fun logEvent(name: String, value: String? = null) {
        val params = Bundle()
        if (value != null) {
            params.putString("value", value)
        }
        FirebaseAnalytics.getInstance(ApplicationLitePdf.instance).logEvent(name, params)
    }

    /** One step of the first-run funnel (language page, storage permission dialog and page). */
    @JvmStatic
    fun markStep(step: Int) {
        logEvent("new_user_step", step.toString())
    }

    /** Records as a user property whether the user agreed in the storage permission dialog. */
    @JvmStatic
    fun setFilesPermission(allowed: Boolean) {
        FirebaseAnalytics.getInstance(ApplicationLitePdf.instance)
            .setUserProperty("files_permission", if (allowed) "True" else "False")
    }

    @JvmStatic
    fun logToolClick(tool: String) {
        logEvent("tools_click", tool)
    }

    /**
     * Names the bucket that ms falls in: "0-3s", "3-10s", ... and ">600s" past the last bound.
     * buckets holds ascending upper bounds in seconds.
     */
    @JvmStatic
    fun durationBucket(ms: Long, buckets: LongArray): String {
        val seconds = ms / 1000L
        var lower = 0L
        for (bound in buckets) {
            if (seconds < bound) {
                return "$lower-${bound}s"
            }
            lower = bound
        }
        return ">${lower}s"
    }

    /**
     * Ad callbacks that log each ad event of one format (1 open ad, 2 native, 3 banner).
     * Subclasses override what they react to and call super to keep the event.
     */
    open class AdEventListener(val format: Int) {

        private val formatName: String
            get() = when (format) {
                1 -> "open"
                2 -> "native"
                3 -> "banner"
                else -> "other"
            }

        open fun onAdDismissed() {
        }

        open fun onAdShowFailed(format: Int, error: AdErrorInfo, message: String) {
            logEvent("ad_${formatName}_show_fail", message)
        }

        open fun onAdLoadFailed(placement: String) {
            logEvent("ad_${formatName}_load_fail", placement)
        }

        open fun onAdFailed() {
        }

        open fun onLoaded(placement: String) {
            logEvent("ad_${formatName}_load_success", placement)
        }

        open fun onAdLoading(placement: String) {
            logEvent("ad_${formatName}_request", placement)
        }

        open fun onAdClicked(pkg: String, source: String?) {
            logEvent("ad_${formatName}_click", source ?: pkg)
        }
    }
}
