package pdf.free.pdfreaderfree.reader.pdf.view.lovepdf

import android.os.Looper
import android.os.SystemClock
import android.view.View
import android.widget.TextView
import backend.LocalBackendServer
import java.time.Duration
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowSystemClock
import org.robolectric.shadows.ShadowToast

/** Starts the backend stand-in on a free port and points the app at it. */
fun startBackend() = LocalBackendServer().also { System.setProperty("api.base.url", it.start(0)) }

private var lastTap = 0L

/**
 * A tap after the app-wide debounce has passed (its last tap may be from an earlier test, whose clock
 * ran further); what the tap posts to the main thread runs.
 */
fun tap(view: View) {
    val now = SystemClock.elapsedRealtime()
    lastTap = maxOf(now, lastTap) + 1000
    ShadowSystemClock.advanceBy(Duration.ofMillis(lastTap - now))
    view.performClick()
    shadowOf(Looper.getMainLooper()).idle()
}

/** Runs the main looper, where background tasks post their answers, until [done] (at most 20 s). */
fun awaitMain(done: () -> Boolean) {
    val end = System.currentTimeMillis() + 20_000
    while (!done() && System.currentTimeMillis() < end) {
        Thread.sleep(20)
        shadowOf(Looper.getMainLooper()).idle()
    }
}

/** The latest toast's text; the utility library's toasts show it in a view of their own. */
fun latestToast(): String? =
    ShadowToast.getLatestToast()?.view?.findViewById<TextView>(android.R.id.message)?.text?.toString()
