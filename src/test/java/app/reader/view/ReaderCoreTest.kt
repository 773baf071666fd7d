/*
 * Checks ReaderCore on two generated PDFs. A plain three-page file must open, report its page
 * count, render text that can be seen and extract its words. A two-page password-protected file
 * must stay locked after a wrong password and open with the right one. Native graphics mode gives
 * the rendered bitmaps real pixels.
 */
package app.reader.view

import android.graphics.Color
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.GraphicsMode
import pdf.free.pdfreaderfree.reader.pdf.view.lovepdf.makePdf

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ReaderCoreTest {
    private val context = RuntimeEnvironment.getApplication()


    @Test
    fun opensCountsRendersAndRefusesAWrongPassword() {
        val plain = ReaderCore(makePdf("plain.pdf", 3).path)
        assertNotNull(plain.document)
        assertFalse(plain.document.needsPassword())
        assertEquals(3, plain.pageCount)
        val size = plain.getPageSize(0)
        // The page is rendered at half its reported size.
        val bitmap = plain.renderPage(0, (size.x / 2).toInt(), (size.y / 2).toInt())!!
        var dark = 0
        // A pixel whose red channel is below 128 counts as dark; on a white page these are the
        // text strokes.
        for (y in 0 until bitmap.height) for (x in 0 until bitmap.width) {
            if (Color.red(bitmap.getPixel(x, y)) < 128) dark++
        }
        // More than 100 dark pixels means something was drawn, and fewer than a tenth of the
        // bitmap means the background is white rather than dark.
        assertTrue("page 1 shows its text on white", dark > 100 && dark < bitmap.width * bitmap.height / 10)
        assertEquals("Page 1 of the test", plain.getTextWords(0).joinToString(" ") { it.text })
        plain.close()

        val locked = ReaderCore(makePdf("locked.pdf", 2, password = "secret").path)
        assertTrue(locked.document.needsPassword())
        // The page count is read before any password is given.
        assertEquals(2, locked.pageCount)
        // A wrong password fails and leaves the document locked; only the right one clears
        // needsPassword and lets page 1 render.
        assertFalse(locked.document.authenticatePassword("wrong"))
        assertTrue(locked.document.needsPassword())
        assertTrue(locked.document.authenticatePassword("secret"))
        assertFalse(locked.document.needsPassword())
        assertNotNull(locked.renderPage(1, 100, 130))
        locked.close()
    }
}
