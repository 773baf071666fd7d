package app.home

import hf.PrefsStore

/** Lets the rating prompt run only once the first start's route (permissions, guide) is over. */
object RatingScheduler {
    fun runWhenReady(block: () -> Unit) {
        if (PrefsStore.getBoolean("key_main_route_end", false) && PrefsStore.getBoolean("key_guide_scanner", false)) {
            block()
        }
    }
}
