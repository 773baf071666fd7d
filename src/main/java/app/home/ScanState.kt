package app.home

/** A scan asked for while scanning is unavailable, remembered while [isTracking]. */
object ScanState {
    @Volatile
    var isTracking = false

    @Volatile
    var scanRequested = false
}
