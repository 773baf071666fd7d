package app.reader.view

import android.graphics.Color
import com.tom_roush.pdfbox.android.PDFBoxResourceLoader
import com.tom_roush.pdfbox.pdmodel.PDDocument
import com.tom_roush.pdfbox.pdmodel.PDPage
import com.tom_roush.pdfbox.pdmodel.PDPageContentStream
import com.tom_roush.pdfbox.pdmodel.encryption.AccessPermission
import com.tom_roush.pdfbox.pdmodel.encryption.StandardProtectionPolicy
import com.tom_roush.pdfbox.pdmodel.font.PDType1Font
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.GraphicsMode
import java.io.File

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ReaderOverlayViewTest {
    private val context = RuntimeEnvironment.getApplication()

    /** A PDF made with the PDF library: [pages] pages of text, locked with [password] when given. */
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
                    text.showText("Page $i of the test")
                    text.endText()
                }
            }
            if (password != null) doc.protect(StandardProtectionPolicy("owner-$password", password, AccessPermission()))
            doc.save(file)
        }
        return file
    }

    @Test
    fun opensCountsRendersAndRefusesAWrongPassword() {
        val plain = ReaderOverlayView(makePdf("plain.pdf", 3).path)
        assertNotNull(plain.document)
        assertFalse(plain.document.needsPassword())
        assertEquals(3, plain.pageCount)
        val size = plain.getPageSize(0)
        val bitmap = plain.renderPage(0, (size.x / 2).toInt(), (size.y / 2).toInt())!!
        var dark = 0
        for (y in 0 until bitmap.height) for (x in 0 until bitmap.width) {
            if (Color.red(bitmap.getPixel(x, y)) < 128) dark++
        }
        assertTrue("page 1 shows its text on white", dark > 100 && dark < bitmap.width * bitmap.height / 10)
        assertEquals("Page 1 of the test", plain.getTextWords(0).joinToString(" ") { it.text })
        plain.close()

        val locked = ReaderOverlayView(makePdf("locked.pdf", 2, password = "secret").path)
        assertTrue(locked.document.needsPassword())
        assertEquals(2, locked.pageCount)
        assertFalse(locked.document.authenticatePassword("wrong"))
        assertTrue(locked.document.needsPassword())
        assertTrue(locked.document.authenticatePassword("secret"))
        assertFalse(locked.document.needsPassword())
        assertNotNull(locked.renderPage(1, 100, 130))
        locked.close()
    }
}
