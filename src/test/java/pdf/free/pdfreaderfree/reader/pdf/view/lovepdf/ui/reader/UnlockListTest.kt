/*
 * Checks that the tools screen opened with key_mode 4 lists the locked PDF and leaves out the
 * plain one. Two one-page PDFs are written to the app's external files folder, one of them
 * encrypted. Both are registered with the document repository before the screen starts, so only
 * the encryption sets them apart.
 */
package pdf.free.pdfreaderfree.reader.pdf.view.lovepdf.ui.reader

import adapters.DocsAdapter
import android.content.Intent
import android.net.Uri
import android.view.View
import com.tom_roush.pdfbox.android.PDFBoxResourceLoader
import com.tom_roush.pdfbox.pdmodel.PDDocument
import com.tom_roush.pdfbox.pdmodel.PDPage
import com.tom_roush.pdfbox.pdmodel.encryption.AccessPermission
import com.tom_roush.pdfbox.pdmodel.encryption.StandardProtectionPolicy
import common.DocRepository
import java.io.File
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import pdf.free.pdfreaderfree.reader.pdf.view.lovepdf.ClosesActivities
import pdf.free.pdfreaderfree.reader.pdf.view.lovepdf.awaitMain

@RunWith(RobolectricTestRunner::class)
class UnlockListTest : ClosesActivities() {
    private val context = RuntimeEnvironment.getApplication()

    /**
     * Writes a one-page PDF under the app's external files folder and registers it with the
     * repository; a null password leaves the file unencrypted.
     */
    private fun storedPdf(name: String, password: String?): File {
        val file = File(context.getExternalFilesDir(null), name)
        PDDocument().use { document ->
            document.addPage(PDPage())
            // The same string serves as owner and user password, with default access permissions.
            if (password != null) document.protect(StandardProtectionPolicy(password, password, AccessPermission()))
            document.save(file)
        }
        DocRepository.addDocument(context, Uri.fromFile(file))
        return file
    }

    @Test
    fun unlockModeListsOnlyTheLockedPdfs() {
        // PDFBox's resources must be loaded before it can build a document.
        PDFBoxResourceLoader.init(context)
        val locked = storedPdf("unlock_list_locked.pdf", "secret")
        val plain = storedPdf("unlock_list_plain.pdf", null)

        val intent = Intent(context, LitePdfToolsActivity::class.java).putExtra("key_mode", 4)
        val activity = Robolectric.buildActivity(LitePdfToolsActivity::class.java, intent).setup().get()
        val adapter = activity.binding.recyclerView.adapter as DocsAdapter
        // Waits until the progress view is gone and the list has items, so the checks see the
        // finished list and not an empty one mid-load.
        awaitMain { activity.binding.progressLayout.visibility == View.GONE && adapter.items.isNotEmpty() }

        val paths = adapter.items.map { it.doc.path }
        assertTrue(locked.absolutePath in paths)
        assertFalse(plain.absolutePath in paths)
    }
}
