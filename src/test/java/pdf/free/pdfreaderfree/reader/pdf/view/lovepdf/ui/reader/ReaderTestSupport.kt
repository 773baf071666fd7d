package pdf.free.pdfreaderfree.reader.pdf.view.lovepdf.ui.reader

import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import java.io.File
import java.time.Duration
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowChoreographer
import pdf.free.pdfreaderfree.reader.pdf.view.lovepdf.awaitMain

/** Before each reader test: frames wait for the clock (the gift button bounces while it shows, so idle() ends). */
fun prepareReaderTest() {
    ShadowChoreographer.setPaused(true)
}

/** The reader started on [intent]; with [loaded], once its document has loaded. */
fun startReader(intent: Intent, loaded: Boolean = true): ActivityController<LitePdfPDFReaderActivity> {
    val controller = Robolectric.buildActivity(LitePdfPDFReaderActivity::class.java, intent).setup()
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
    if (loaded) awaitMain { controller.get().viewModel().docLoaded.value == true }
    return controller
}

/** The reader on [file] as DocumentOpener starts it for a stored PDF. */
fun openReader(file: File, loaded: Boolean = true): LitePdfPDFReaderActivity = startReader(
    Intent(RuntimeEnvironment.getApplication(), LitePdfPDFReaderActivity::class.java)
        .setDataAndType(Uri.fromFile(file), "application/pdf"),
    loaded,
).get()

/** The view under [root] that shows [text]. */
fun viewWithText(root: View, text: String): View =
    if (root is TextView && root.text.toString() == text) root
    else (root as? ViewGroup)?.let { group ->
        (0 until group.childCount).firstNotNullOfOrNull { runCatching { viewWithText(group.getChildAt(it), text) }.getOrNull() }
    } ?: error("no view shows $text")

/** One finger from (x1, y1) to (x2, y2) over 100 ms, through their middle; what it posts then runs. */
fun drag(view: View, x1: Float, y1: Float, x2: Float, y2: Float) {
    val time = SystemClock.uptimeMillis()
    view.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x1, y1, 0))
    view.dispatchTouchEvent(MotionEvent.obtain(time, time + 50, MotionEvent.ACTION_MOVE, (x1 + x2) / 2, (y1 + y2) / 2, 0))
    view.dispatchTouchEvent(MotionEvent.obtain(time, time + 100, MotionEvent.ACTION_UP, x2, y2, 0))
    shadowOf(Looper.getMainLooper()).idle()
}
