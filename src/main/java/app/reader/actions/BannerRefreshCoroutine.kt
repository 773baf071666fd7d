package app.reader.actions

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

/**
 * The reader banner's refresh: after [delayMs] a new banner is requested, unless the screen is
 * paused (it asks again when it resumes) or finishing. Launched (and cancelled) by
 * [BannerAdActivity.loadBanner], so at most one refresh waits at a time.
 */
class BannerRefreshCoroutine(
    private val delayMs: Long,
    private val activity: BannerAdActivity<*, *>,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        delay(delayMs)
        if (!activity.isPaused && !activity.isFinishing) {
            activity.loadBanner(hasError = true)
        }
    }
}
