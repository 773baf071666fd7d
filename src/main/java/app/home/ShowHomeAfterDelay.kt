/*
 * After waiting delayMs, marks ads as allowed and shows the banner, but only if the activity's
 * lifecycle scope is still active and the activity isn't paused.
 */
package app.home

import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import pdf.free.pdfreaderfree.reader.pdf.view.lovepdf.ui.LitePdfReaderHomeActivity

/**
 * 延迟指定时间后，若生命周期作用域仍活跃且页面未暂停，则标记 canShowAd 并调用 showBannerAd
 */
object ShowHomeAfterDelay {
    suspend fun show(delayMs: Long, activity: LitePdfReaderHomeActivity) {
        // The delay is cancellable, so cancelling the caller stops it before any check.
        delay(delayMs)
        val active = activity.lifecycleScope.isActive
        val notStop = !activity.isPaused
        if (active && notStop) {
            activity.canShowAd = true
            activity.showBannerAd(true)
        }
    }
}
