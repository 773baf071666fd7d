package app.reader.actions

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

/** The refresh of a shown banner: after delayMs the screen loads its banner again. */
fun BannerRefreshCoroutine(
    delayMs: Long,
    activity: BannerAdActivity<*, *>,
): suspend CoroutineScope.() -> Unit = {
    delay(delayMs)
    if (!activity.isPaused) activity.loadBanner(hasError = false)
}
