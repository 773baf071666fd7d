/*
 * Checks PdfLockTool with real PDFBox documents. writeLocked saves a copy with "_locked" added to
 * the name in the public Documents folder, and that copy opens only with its password.
 * writeUnlocked refuses a wrong password and writes nothing. With the right password it writes an
 * unencrypted "_unlocked" copy that has the same pages.
 */
package navigation

import android.os.Environment
import com.tom_roush.pdfbox.android.PDFBoxResourceLoader
import com.tom_roush.pdfbox.pdmodel.PDDocument
import com.tom_roush.pdfbox.pdmodel.PDPage
import com.tom_roush.pdfbox.pdmodel.encryption.InvalidPasswordException
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class PdfLockToolTest {
    private val context = RuntimeEnvironment.getApplication()
    /**
     * Both tools' outputs are looked for in this folder.
     */
    private val output = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS)

    @Test
    fun aLockedCopyNeedsItsPasswordAndUnlockRefusesAWrongOne() {
        PDFBoxResourceLoader.init(context)
        val plain = File(context.cacheDir, "report.pdf")
        PDDocument().use { document ->
            repeat(2) { document.addPage(PDPage()) }
            document.save(plain)
        }

        assertEquals(PdfLockTool.DONE, PdfLockTool.writeLocked(context, plain, "secret"))
        val locked = File(output, "report_locked.pdf")
        // A load with no password must throw InvalidPasswordException; if the load succeeds,
        // refused is false and the assertion below fails.
        val refused = try {
            PDDocument.load(locked).close()
            false
        } catch (e: InvalidPasswordException) {
            true
        }
        assertEquals(true, refused)
        PDDocument.load(locked, "secret").use { assertEquals(2, it.numberOfPages) }

        // A wrong guess returns WRONG_PASSWORD and leaves no unlocked file behind.
        assertEquals(PdfLockTool.WRONG_PASSWORD, PdfLockTool.writeUnlocked(context, locked, "guess"))
        assertFalse(File(output, "report_locked_unlocked.pdf").exists())
        // Unlocking adds "_unlocked" to the locked file's base name: report_locked becomes
        // report_locked_unlocked.pdf.
        assertEquals(PdfLockTool.DONE, PdfLockTool.writeUnlocked(context, locked, "secret"))
        PDDocument.load(File(output, "report_locked_unlocked.pdf")).use {
            // isEncrypted being false shows the protection was removed, and the count of 2 shows
            // no page was lost.
            assertFalse(it.isEncrypted)
            assertEquals(2, it.numberOfPages)
        }
    }
}
