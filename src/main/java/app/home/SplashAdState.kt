package app.home

/** Whether the splash screen's open ad has started and finished; no banner shows in between. */
object SplashAdState {
    @Volatile
    @JvmStatic
    var started = false

    @Volatile
    @JvmStatic
    var finished = false
}
