/*
 * Follows a scan from home's scan button through to a renamed document. The scanner's delegate
 * activity is started from the intent home queued and is given a gray PNG, as if picked from its
 * gallery import. Its result is passed back through home's activity result registry under home's
 * intent-sender request code. Home must then open the scan result screen on a new PDF whose path
 * and database id appear in the first list. Renaming it in the result screen's dialog must move
 * the file and update the stored path and name.
 */
package pdf.free.pdfreaderfree.reader.pdf.view.lovepdf.ui

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.net.Uri
import android.widget.Button
import android.widget.EditText
import com.google.mlkit.vision.documentscanner.internal.GmsDocumentScanningDelegateActivity
import java.io.File
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowEnvironment
import pdf.free.pdfreaderfree.reader.pdf.view.lovepdf.ClosesActivities
import pdf.free.pdfreaderfree.reader.pdf.view.lovepdf.R
import pdf.free.pdfreaderfree.reader.pdf.view.lovepdf.awaitMain
import pdf.free.pdfreaderfree.reader.pdf.view.lovepdf.db.AppDatabase
import pdf.free.pdfreaderfree.reader.pdf.view.lovepdf.tap
import pdf.free.pdfreaderfree.reader.pdf.view.lovepdf.ui.reader.LitePdfDocScannerResultActivity

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class HomeScanTest : ClosesActivities() {
    @Test
    fun aScanFromHomesButtonIsStoredListedShownAndRenamed() {
        ShadowEnvironment.addExternalDir("storage")
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app).grantPermissions(Manifest.permission.MANAGE_EXTERNAL_STORAGE)
        val home = Robolectric.buildActivity(LitePdfReaderHomeActivity::class.java).setup().get()
        val started = shadowOf(home)
        // Drains what home started during setup, so the scanner's intent is the next one read.
        while (started.nextStartedActivity != null) continue
        tap(home.findViewById(R.id.home_scan_fab))

        // The scanner stand-in takes its page from the system picker, as the scanner's gallery import does.
        val scanner = Robolectric.buildActivity(GmsDocumentScanningDelegateActivity::class.java, started.nextStartedActivity).setup().get()
        val page = File(app.cacheDir, "home-scan-page.png")
        // A 40x60 gray bitmap is enough for one page; PNG is lossless, so the quality of 100 has
        // no effect.
        page.outputStream().use { Bitmap.createBitmap(40, 60, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.GRAY) }.compress(Bitmap.CompressFormat.PNG, 100, it) }
        // The scanner's own picker request is answered with the image's file uri, and the scanner
        // must then set RESULT_OK.
        shadowOf(scanner).receiveResult(shadowOf(scanner).nextStartedActivityForResult.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(page)))
        assertEquals(Activity.RESULT_OK, shadowOf(scanner).resultCode)
        while (started.nextStartedActivity != null) continue
        // Home started the scanner through an IntentSender, so its result does not come back on
        // its own. The scanner's result code and intent are dispatched under the request code home
        // used.
        home.activityResultRegistry.dispatchResult(started.lastIntentSenderRequest.requestCode, shadowOf(scanner).resultCode, shadowOf(scanner).resultIntent)

        var shown: Intent? = null
        awaitMain { shown = started.nextStartedActivity; shown != null }
        assertEquals(LitePdfDocScannerResultActivity::class.java.name, shown!!.component!!.className)
        // The result screen gets the PDF's file path and its database id as intent extras.
        val scanned = File(shown!!.getStringExtra("kYgfSWsx")!!)
        val id = shown!!.getLongExtra("xnvsYLtP", 0L)
        assertTrue(scanned.isFile && scanned.name.startsWith("PDF_image2pdf_"))
        // The first entry of listFragments is the list the new scan must join.
        val list = home.homeFragment!!.listFragments
        // The list fills asynchronously, so the wait ends when the scan's id appears among its
        // items.
        awaitMain { list[0]?.adapter?.items.orEmpty().any { it.doc.id == id } }
        assertTrue(list[0]!!.adapter!!.items.any { it.doc.id == id && it.doc.path == scanned.path })

        val result = Robolectric.buildActivity(LitePdfDocScannerResultActivity::class.java, shown).setup().get()
        tap(result.findViewById<Button>(R.id.scan_result_rename))
        // The rename dialog is a fragment tagged "rename"; its view holds the input and the
        // confirm button.
        val dialog = result.supportFragmentManager.findFragmentByTag("rename")!!.requireView()
        dialog.findViewById<EditText>(R.id.dialog_input).setText("Home scan renamed")
        tap(dialog.findViewById(R.id.dialog_confirm_yes))
        // The new name gets ".pdf" added, and the file stays in the scan's folder.
        val renamed = File(scanned.parentFile, "Home scan renamed.pdf")
        // The dialog closing marks the rename as done before the file and the database are read.
        awaitMain { result.supportFragmentManager.findFragmentByTag("rename") == null }
        // findById suspends, so runBlocking reads the stored row on the test thread.
        val stored = runBlocking { AppDatabase.getInstance().docDao().findById(id) }!!
        assertTrue(renamed.isFile && !scanned.exists())
        // Comparing path and name as one pair reports both values if either is wrong.
        assertEquals(renamed.path to "Home scan renamed", stored.path to stored.name)
    }
}
