package ads

import hf.PrefsStore
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

/**
 * Measures the open-ad load that the title page has just asked for (from AdManager.lastLoadTime until
 * AdManager holds the loaded ad) and stores it under key_open_load_measure, which the next start logs as
 * lanch_load_time. It gives up after MAX_WAIT_MS; the title page cancels it when it closes, and then
 * nothing is stored.
 */
class AdLoadCoroutine : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val start = AdManager.lastLoadTime
        while (AdManager.pendingAd == null) {
            if (System.currentTimeMillis() - start >= MAX_WAIT_MS) return
            delay(POLL_MS)
        }
        PrefsStore.putInt((System.currentTimeMillis() - start).toInt(), "key_open_load_measure")
    }

    private companion object {
        const val POLL_MS = 50L
        const val MAX_WAIT_MS = 30_000L
    }
}
