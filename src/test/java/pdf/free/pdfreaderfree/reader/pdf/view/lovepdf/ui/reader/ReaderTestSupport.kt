package pdf.free.pdfreaderfree.reader.pdf.view.lovepdf.ui.reader

import android.content.Intent
import android.net.Uri
import android.os.Looper
import java.io.File
import java.time.Duration
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowChoreographer
import pdf.free.pdfreaderfree.reader.pdf.view.lovepdf.awaitMain
import touch.ActivityStack

/**
 * Before each reader test: frames wait for the clock (the gift button bounces while it shows, so idle() ends),
 * and readers that earlier tests left undestroyed give up their tap handlers, which would take the taps.
 */
fun prepareReaderTest() {
    ShadowChoreographer.setPaused(true)
    ActivityStack.handlers.clear()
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
