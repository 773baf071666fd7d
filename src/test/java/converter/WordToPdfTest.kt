/*
 * Checks ConvertManager's Word-to-PDF conversion end to end. A .docx built with Apache POI is
 * queued, its result is heard through a registered listener, and the output is read back with
 * PDFBox. The open result screen's list must match the manager's result count. An unreadable file
 * must end as FAILED with no output. A conversion that ends with no listeners must post a
 * notification whose tap intent carries a from extra.
 */
package converter

import android.app.NotificationManager
import android.os.Looper
import com.tom_roush.pdfbox.pdmodel.PDDocument
import com.tom_roush.pdfbox.text.PDFTextStripper
import java.io.File
import org.apache.poi.xwpf.usermodel.XWPFDocument
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import pdf.free.pdfreaderfree.reader.pdf.view.lovepdf.ClosesActivities
import pdf.free.pdfreaderfree.reader.pdf.view.lovepdf.awaitMain
import pdf.free.pdfreaderfree.reader.pdf.view.lovepdf.ui.other.LitePdfConvertResultActivity

@RunWith(RobolectricTestRunner::class)
class WordToPdfTest : ClosesActivities() {
    private val context = RuntimeEnvironment.getApplication()

    /** A .docx in the cache holding [text]. */
    private fun makeDocx(name: String, text: String) = File(context.cacheDir, name).also { word ->
        XWPFDocument().use { document ->
            document.createParagraph().createRun().setText(text)
            // use closes the stream, so the file is complete before it is queued.
            word.outputStream().use { document.write(it) }
        }
    }

    /** Queues [word] for conversion and returns its result as a listener hears it (within 60 s). */
    private fun convertAndHear(word: File): ConvertResult {
        val heard = ArrayList<ConvertResult>()
        ConvertManager.instance().listeners.add(object : ConvertResultListener {
            override fun onConvertResult(index: Int, result: ConvertResult) {
                // Only results for this file are kept, so results for other queued files are
                // ignored.
                if (result.path == word.absolutePath) heard.add(result)
            }
        })
        ConvertManager.instance().enqueue(word.absolutePath)
        // The loop sleeps in 50 ms steps and idles the main looper each time, so results posted to
        // the main thread reach the listener; it gives up after 60 000 ms.
        val deadline = System.currentTimeMillis() + 60_000
        while (heard.isEmpty() && System.currentTimeMillis() < deadline) {
            Thread.sleep(50)
            shadowOf(Looper.getMainLooper()).idle()
        }
        // single throws if nothing was heard before the deadline, or if the file was reported more
        // than once.
        return heard.single()
    }

    @Test
    fun aDocxBecomesAPdfHoldingItsTextAndTheResultScreenHearsIt() {
        val word = makeDocx("letter.docx", "Hello from the tools")
        // The result screen is opened before the conversion is queued, so it is open when the
        // conversion ends.
        val activity = Robolectric.buildActivity(LitePdfConvertResultActivity::class.java).setup().get()
        val result = convertAndHear(word)

        assertEquals(ConvertResult.SUCCESS, result.state)
        // The screen's list shows one row for each result the manager holds.
        assertEquals(ConvertManager.instance().results.value!!.size, activity.recyclerView!!.adapter!!.itemCount)
        val pdf = File(result.outputPath!!)
        assertEquals("letter.pdf", pdf.name)
        PDDocument.load(pdf).use { assertTrue(PDFTextStripper().getText(it).contains("Hello from the tools")) }
    }

    @Test
    fun anUnreadableWordFileEndsAsFailedWithNoPdf() {
        // Plain text under a .docx name cannot be parsed as a Word file.
        val broken = File(context.cacheDir, "broken.docx").apply { writeText("not a word file") }
        val result = convertAndHear(broken)

        assertEquals(ConvertResult.FAILED, result.state)
        assertEquals(null, result.outputPath)
    }

    @Test
    fun aConversionEndingWithNoResultScreenOpenPostsItsNotification() {
        val word = makeDocx("memo.docx", "Converted while away")
        // With no listeners left, no result screen hears the result; this is the case in which a
        // notification is posted.
        ConvertManager.instance().listeners.clear()
        ConvertManager.instance().enqueue(word.absolutePath)
        val notifications = shadowOf(context.getSystemService(NotificationManager::class.java))
        awaitMain { notifications.allNotifications.isNotEmpty() }

        // savedIntent is the Intent inside the notification's PendingIntent, the one a tap would
        // send.
        val tap = shadowOf(notifications.allNotifications.single().contentIntent).savedIntent
        assertEquals("NOTIFICATION_DOC_2PDF_SUCCESS", tap.getStringExtra("from"))
    }
}
