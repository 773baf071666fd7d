package app.tasks

import android.os.SystemClock

/** Drops a tap that comes too soon after the last accepted one, app-wide. */
object ClickDebouncer {

    private const val MIN_INTERVAL_MS = 500L

    private var lastClickTime = -MIN_INTERVAL_MS

    /** True for a second tap within MIN_INTERVAL_MS; otherwise the tap is accepted and timed. */
    @JvmStatic
    fun isBlocked(): Boolean {
        val now = SystemClock.elapsedRealtime()
        if (now - lastClickTime < MIN_INTERVAL_MS) {
            return true
        }
        lastClickTime = now
        return false
    }
}
