package app.home

/** Start-up state seen by the home screen. */
object LaunchState {
    /** True once the home screen's start-up work of this process has run (HomeStartupTask). */
    @Volatile
    @JvmStatic
    var firstSessionReady = false
}
