package pdf.free.pdfreaderfree.reader.pdf.view.lovepdf

import com.tom_roush.pdfbox.android.PDFBoxResourceLoader
import com.tom_roush.pdfbox.pdmodel.PDDocument
import com.tom_roush.pdfbox.pdmodel.PDPage
import com.tom_roush.pdfbox.pdmodel.PDPageContentStream
import com.tom_roush.pdfbox.pdmodel.encryption.AccessPermission
import com.tom_roush.pdfbox.pdmodel.encryption.StandardProtectionPolicy
import com.tom_roush.pdfbox.pdmodel.font.PDType1Font
import android.os.Looper
import android.os.SystemClock
import android.view.View
import android.widget.TextView
import androidx.test.runner.lifecycle.ActivityLifecycleMonitorRegistry
import androidx.test.runner.lifecycle.Stage
import backend.LocalBackendServer
import com.google.gson.JsonObject
import core.ApiClient
import java.io.File
import java.time.Duration
import org.junit.After
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowSystemClock
import org.robolectric.shadows.ShadowToast
import org.robolectric.util.ReflectionHelpers

/**
 * A test that starts the app's screens. Robolectric leaves them open when the test ends, and the app's
 * singletons (the event bus among them) outlive it: a later test's event would wake them, and what they set
 * going would reach the main thread in the test after. So each screen still open at the end is closed as
 * its controller closes it (paused, stopped, destroyed, its window removed).
 */
abstract class ClosesActivities {
    @After
    fun closeActivities() {
        val monitor = ActivityLifecycleMonitorRegistry.getInstance()
        Stage.values().filter { it != Stage.DESTROYED }.flatMap { monitor.getActivitiesInStage(it) }
            .forEach { ReflectionHelpers.getField<ActivityController<*>?>(shadowOf(it), "controller")?.close() }
    }
}

/** Starts the backend stand-in on a free port and points the app at it. */
fun startBackend() = LocalBackendServer().also { System.setProperty("api.base.url", it.start(0)) }

/** Logs [email] in to the backend as the app's sign-in does, and keeps the session it answers. */
fun loginToBackend(email: String) {
    val login = JsonObject().apply { addProperty("email", email) }
    ApiClient.updateUserInfo(ApiClient.post("/user/login", login)!!.getAsJsonObject("data"))
}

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

/** A PDF made with the PDF library: [pages] pages of text, locked with [password] when given. */
fun makePdf(name: String, pages: Int, password: String? = null): File {
    val context = RuntimeEnvironment.getApplication()
    PDFBoxResourceLoader.init(context)
    val file = File(context.cacheDir, name)
    PDDocument().use { doc ->
        for (i in 1..pages) {
            val page = PDPage()
            doc.addPage(page)
            PDPageContentStream(doc, page).use { text ->
                text.beginText()
                text.setFont(PDType1Font.HELVETICA, 36f)
                text.newLineAtOffset(72f, 700f)
                text.showText("Page $i of the test")
                text.endText()
            }
        }
        if (password != null) doc.protect(StandardProtectionPolicy("owner-$password", password, AccessPermission()))
        doc.save(file)
    }
    return file
}
