/*
 * Writes a one-paragraph .docx with Apache POI into the host's cache and passes a VIEW intent for
 * its file URI to DocumentOpener. It checks that the opener starts LitePdfDocsReaderActivity, and
 * that this screen, once its progress bar is GONE, shows the paragraph's text and the file name as
 * its title.
 */
package pdf.free.pdfreaderfree.reader.pdf.view.lovepdf.ui.reader

import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.ProgressBar
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import app.notify.DocumentOpener
import java.io.File
import org.apache.poi.xwpf.usermodel.XWPFDocument
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import pdf.free.pdfreaderfree.reader.pdf.view.lovepdf.ClosesActivities
import pdf.free.pdfreaderfree.reader.pdf.view.lovepdf.R
import pdf.free.pdfreaderfree.reader.pdf.view.lovepdf.awaitMain

@RunWith(RobolectricTestRunner::class)
class LitePdfDocsReaderActivityTest : ClosesActivities() {
    @Test
    fun aWordFileOpenedByTheDocumentOpenerShowsItsText() {
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val word = File(host.cacheDir, "docs-reader-minutes.docx")
        // use closes both the POI document and the output stream, so the file is completely
        // written before the opener reads it.
        XWPFDocument().use { document ->
            document.createParagraph().createRun().setText("Minutes of the spring meeting")
            word.outputStream().use { document.write(it) }
        }

        // The started intent is taken from the host's shadow and then used to build the reader,
        // since Robolectric does not launch it.
        DocumentOpener.open(host, host.supportFragmentManager, Intent(Intent.ACTION_VIEW, Uri.fromFile(word)), false)
        val started = shadowOf(host).nextStartedActivity
        assertEquals(LitePdfDocsReaderActivity::class.java.name, started.component!!.className)
        val reader = Robolectric.buildActivity(LitePdfDocsReaderActivity::class.java, started).setup().get()

        val content = reader.findViewById<TextView>(R.id.docs_content)
        // The progress bar turning GONE marks the end of loading, so the content is read only
        // after this wait.
        awaitMain { reader.findViewById<ProgressBar>(R.id.docs_progress).visibility == View.GONE }
        // The content text is given as the failure message, so a mismatch shows what was actually
        // rendered.
        assertTrue(content.text.toString(), content.text.contains("Minutes of the spring meeting"))
        assertEquals("docs-reader-minutes.docx", reader.findViewById<TextView>(R.id.docs_title).text.toString())
    }
}
