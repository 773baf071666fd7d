package ads

/**
 * State of the full-screen ads (launch-screen ad, interstitials): whether one is on screen and when the
 * last full-screen ad moment began, which starts a short cooling time.
 */
object AdSession {
    /** No launch-screen ad within this time after the last full-screen ad moment. */
    private const val COOLING_MS = 10_000L

    /** When the last full-screen ad moment began (ms); 0 after [reset]. */
    @JvmField
    @Volatile
    var lastShowTime: Long = 0L

    @Volatile
    private var showing = false

    /** A full-screen ad moment begins now (an ad shown, or the launch screen's turn for one). */
    fun start() {
        lastShowTime = System.currentTimeMillis()
    }

    /** Forgets the last moment, so the next launch-screen ad is not held back by cooling. */
    fun reset() {
        lastShowTime = 0L
        showing = false
    }

    fun isCooling(): Boolean {
        val last = lastShowTime
        return last > 0L && System.currentTimeMillis() - last < COOLING_MS
    }

    /** True while a full-screen ad is on screen. */
    @JvmStatic
    fun isShowing(): Boolean = showing

    internal fun setShowing(onScreen: Boolean) {
        showing = onScreen
        start()
    }
}
