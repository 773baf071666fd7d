/*
 * Drives home's stored deeplink through the preference store, with the first route and the scan
 * guide already marked done and storage access granted. A "scanner" link starts the document
 * scanner. The same link stored again, with the done flag left as that start set it, starts
 * nothing. An "opendemo" link after the flag is cleared opens the reader on the demo PDF copied
 * into the app's files. startHome builds a fresh home each time and reads only that start's first
 * started screen.
 */
package pdf.free.pdfreaderfree.reader.pdf.view.lovepdf.ui

import android.Manifest
import android.content.Intent
import com.google.mlkit.vision.documentscanner.internal.GmsDocumentScanningDelegateActivity
import hf.PrefsStore
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowEnvironment
import pdf.free.pdfreaderfree.reader.pdf.view.lovepdf.ClosesActivities
import pdf.free.pdfreaderfree.reader.pdf.view.lovepdf.awaitMain
import pdf.free.pdfreaderfree.reader.pdf.view.lovepdf.ui.reader.LitePdfPDFReaderActivity

/** A stored deeplink acts once on a start of home after the first route: "scanner" scans, "opendemo" opens the demo PDF. */
@RunWith(RobolectricTestRunner::class)
class HomeDeeplinkTest : ClosesActivities() {
    private val app = RuntimeEnvironment.getApplication()

    /** Starts home and returns the first screen it starts within a few seconds, if any. */
    private fun startHome(): Intent? {
        // awaitMain gives up only after 20 s. The 5 s end folded into the condition lets a start
        // that opens nothing stop waiting sooner and return null.
        val home = Robolectric.buildActivity(LitePdfReaderHomeActivity::class.java).setup().get()
        var started: Intent? = null
        val end = System.currentTimeMillis() + 5000
        awaitMain { started = shadowOf(home).nextStartedActivity; started != null || System.currentTimeMillis() > end }
        return started
    }

    @Test
    fun aScannerLinkScansOnceAndADemoLinkOpensTheDemoPdf() {
        ShadowEnvironment.addExternalDir("storage")
        shadowOf(app).grantPermissions(Manifest.permission.MANAGE_EXTERNAL_STORAGE)
        // Marking the first route and the scan guide as done keeps either from taking this start,
        // so the deeplink check is what acts.
        PrefsStore.putBoolean("key_main_route_end", true)
        PrefsStore.putBoolean("key_guide_scanner", true)
        // Removing the done flag arms the deeplink again; the link itself is read from
        // key_dlink_link.
        PrefsStore.remove("key_dlink_done")
        PrefsStore.putString("key_dlink_link", "scanner")
        assertEquals(GmsDocumentScanningDelegateActivity::class.java.name, startHome()!!.component!!.className)
        // The link is stored again but the done flag is kept, so this start must open no screen.
        PrefsStore.putString("key_dlink_link", "scanner")
        assertNull(startHome())

        // The demo document is the app's asset, copied into its files.
        val demo = File(File(app.filesDir, "demo"), "demo.pdf")
        PrefsStore.remove("key_dlink_done")
        PrefsStore.putString("key_dlink_link", "opendemo")
        val reader = startHome()!!
        assertEquals(LitePdfPDFReaderActivity::class.java.name, reader.component!!.className)
        // The reader's data is the copy's file path, and the copy must match the packaged asset
        // byte for byte.
        assertEquals(demo.path, reader.data!!.path)
        assertTrue(demo.readBytes().contentEquals(app.assets.open("demo.pdf").readBytes()))
    }
}
