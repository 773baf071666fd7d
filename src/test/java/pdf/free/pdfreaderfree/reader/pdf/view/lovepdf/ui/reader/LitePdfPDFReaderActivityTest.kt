package pdf.free.pdfreaderfree.reader.pdf.view.lovepdf.ui.reader

import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.View
import com.tom_roush.pdfbox.android.PDFBoxResourceLoader
import com.tom_roush.pdfbox.pdmodel.PDDocument
import com.tom_roush.pdfbox.pdmodel.PDPage
import com.tom_roush.pdfbox.pdmodel.PDPageContentStream
import com.tom_roush.pdfbox.pdmodel.encryption.AccessPermission
import com.tom_roush.pdfbox.pdmodel.encryption.StandardProtectionPolicy
import com.tom_roush.pdfbox.pdmodel.font.PDType1Font
import java.io.File
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowChoreographer
import pdf.free.pdfreaderfree.reader.pdf.view.lovepdf.awaitMain

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class LitePdfPDFReaderActivityTest {
    private val context = RuntimeEnvironment.getApplication()

    @Before
    fun pauseFrames() {
        // The gift button bounces while it shows; frames wait for the clock so idle() ends.
        ShadowChoreographer.setPaused(true)
    }

    /** A PDF of [pages] pages of text, locked with [password] when given. */
    private fun makePdf(name: String, pages: Int, password: String? = null): File {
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
                    text.showText("Page $i of the reader test")
                    text.endText()
                }
            }
            if (password != null) doc.protect(StandardProtectionPolicy("owner-$password", password, AccessPermission()))
            doc.save(file)
        }
        return file
    }

    /** Starts the reader as DocumentOpener starts it for a stored PDF. */
    private fun openReader(file: File): LitePdfPDFReaderActivity {
        val intent = Intent(context, LitePdfPDFReaderActivity::class.java)
            .setDataAndType(Uri.fromFile(file), "application/pdf")
        val activity = Robolectric.buildActivity(LitePdfPDFReaderActivity::class.java, intent).setup().get()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
        return activity
    }

    @Test
    fun aPdfOpensWithItsPagesAndShowsTheFirst() {
        val file = makePdf("reader-open-four.pdf", 4)
        val activity = openReader(file)
        awaitMain { activity.viewModel().docLoaded.value == true }
        assertEquals(4, activity.viewModel().pages.value)
        assertEquals(4, activity.thumbnailAdapter!!.itemCount)
        assertEquals(View.GONE, activity.binding.progressBar.visibility)
        assertEquals("reader-open-four.pdf", activity.binding.titleText.text.toString())
        assertEquals(0, activity.readerView.displayedViewIndex)
    }
}
