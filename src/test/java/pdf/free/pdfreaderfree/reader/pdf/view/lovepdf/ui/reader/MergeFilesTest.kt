/*
 * Runs LitePdfMergeActivity under Robolectric on PDFs that are first saved to the cache folder and
 * registered in AppDatabase. Their row ids go into the launch intent. Each test waits for confirm
 * to enable, taps it, types the output name into the PasswordDialog that appears, and confirms; a
 * locked input then brings up a second PasswordDialog for its password. Results are read from the
 * file OutputStorage.outputFile gives for that name, from its database row, and from whether the
 * activity finishes.
 */
package pdf.free.pdfreaderfree.reader.pdf.view.lovepdf.ui.reader

import android.content.Intent
import android.widget.EditText
import android.widget.TextView
import app.ui.dialog.PasswordDialog
import app.util.OutputStorage
import com.tom_roush.pdfbox.android.PDFBoxResourceLoader
import com.tom_roush.pdfbox.pdmodel.PDDocument
import com.tom_roush.pdfbox.pdmodel.PDPage
import com.tom_roush.pdfbox.pdmodel.common.PDRectangle
import common.DocType
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import pdf.free.pdfreaderfree.reader.pdf.view.lovepdf.ClosesActivities
import pdf.free.pdfreaderfree.reader.pdf.view.lovepdf.R
import pdf.free.pdfreaderfree.reader.pdf.view.lovepdf.awaitMain
import pdf.free.pdfreaderfree.reader.pdf.view.lovepdf.db.AppDatabase
import pdf.free.pdfreaderfree.reader.pdf.view.lovepdf.db.data.DocEntity
import pdf.free.pdfreaderfree.reader.pdf.view.lovepdf.makePdf
import pdf.free.pdfreaderfree.reader.pdf.view.lovepdf.tap

@RunWith(RobolectricTestRunner::class)
class MergeFilesTest : ClosesActivities() {
    private val context = RuntimeEnvironment.getApplication()

    /**
     * Writes a PDF of [pages] blank pages of [size] under the cache folder and registers it as a
     * PDF document, returning the row id the merge intent carries in key_ids.
     */
    private fun storedPdf(name: String, size: PDRectangle, pages: Int): Long {
        val file = File(context.cacheDir, name)
        PDDocument().use { document ->
            repeat(pages) { document.addPage(PDPage(size)) }
            document.save(file)
        }
        return AppDatabase.getInstance().docDao().insert(DocEntity.create(file, DocType.PDF, 0))
    }

    @Test
    fun homesSelectionMergesIntoOneRegisteredPdfInListOrder() {
        // PDFBox on Android needs its resource loader set up before documents are built or loaded.
        PDFBoxResourceLoader.init(context)
        val letter = storedPdf("merge_home_letter.pdf", PDRectangle.LETTER, 1)
        val a4 = storedPdf("merge_home_a4.pdf", PDRectangle.A4, 2)
        val intent = Intent(context, LitePdfMergeActivity::class.java)
            .putExtra("key_ids", longArrayOf(letter, a4)).putExtra("key_from", "home")
        val activity = Robolectric.buildActivity(LitePdfMergeActivity::class.java, intent).setup().get()
        val confirm = activity.findViewById<TextView>(R.id.merge_confirm)
        // Confirm starts disabled; the test waits until the activity enables it before tapping.
        awaitMain { confirm.isEnabled }

        tap(confirm)
        // single() fails unless exactly one PasswordDialog is showing; this one takes the output
        // name.
        val dialog = activity.supportFragmentManager.fragments.filterIsInstance<PasswordDialog>().single()
        dialog.requireView().findViewById<EditText>(R.id.dialog_input).setText("merge_home_letter_a4")
        tap(dialog.requireView().findViewById<TextView>(R.id.dialog_confirm_yes))
        awaitMain { activity.isFinishing }

        assertTrue(activity.isFinishing)
        val output = OutputStorage.outputFile("merge_home_letter_a4")
        PDDocument.load(output).use { merged ->
            assertEquals(listOf(792, 842, 842), (0 until merged.numberOfPages).map { Math.round(merged.getPage(it).mediaBox.height) })
        }
        // A row found by the output's absolute path shows the merged file was registered as a
        // document.
        assertNotNull(AppDatabase.getInstance().docDao().findByPath(output.absolutePath))
    }

    /** A merge of a plain PDF and one locked with "secret", named [tag], at the locked file's dialog after a wrong guess. */
    private fun mergeWithAWrongPassword(tag: String): Triple<LitePdfMergeActivity, PasswordDialog, File> {
        PDFBoxResourceLoader.init(context)
        val plain = storedPdf("${tag}_plain.pdf", PDRectangle.LETTER, 1)
        // The locked file gets the user password "secret" from makePdf and is registered directly,
        // since storedPdf writes only unlocked files.
        val lockedFile = makePdf("${tag}_locked.pdf", 2, password = "secret")
        val locked = AppDatabase.getInstance().docDao().insert(DocEntity.create(lockedFile, DocType.PDF, 0))
        val intent = Intent(context, LitePdfMergeActivity::class.java)
            .putExtra("key_ids", longArrayOf(plain, locked)).putExtra("key_from", "tool")
        val activity = Robolectric.buildActivity(LitePdfMergeActivity::class.java, intent).setup().get()
        val confirm = activity.findViewById<TextView>(R.id.merge_confirm)
        awaitMain { confirm.isEnabled }
        tap(confirm)
        fun dialogs() = activity.supportFragmentManager.fragments.filterIsInstance<PasswordDialog>()
        val nameDialog = dialogs().single()
        nameDialog.requireView().findViewById<EditText>(R.id.dialog_input).setText("${tag}_plain_locked")
        tap(nameDialog.requireView().findViewById<TextView>(R.id.dialog_confirm_yes))
        // Compared by identity, as the name dialog may still sit among the fragments when the
        // password dialog is added.
        awaitMain { dialogs().any { it !== nameDialog } }
        val dialog = dialogs().single { it !== nameDialog }
        val asked = dialog.requireView()

        asked.findViewById<EditText>(R.id.dialog_input).setText("guess")
        tap(asked.findViewById<TextView>(R.id.dialog_confirm_yes))
        val refused = activity.getString(R.string.quality_customize_error)
        // After a wrong password the dialog stays open and shows this message in its message line.
        awaitMain { asked.findViewById<TextView>(R.id.dialog_message).text.toString() == refused }
        assertEquals(refused, asked.findViewById<TextView>(R.id.dialog_message).text.toString())
        // The output file is returned before anything may have been written to it, so callers can
        // check whether it exists.
        return Triple(activity, dialog, OutputStorage.outputFile("${tag}_plain_locked"))
    }

    @Test
    fun aLockedFilesWrongPasswordIsRefusedAndTheRightOneMergesIt() {
        val (activity, dialog, output) = mergeWithAWrongPassword("merge_lock")
        assertFalse(output.exists())

        val asked = dialog.requireView()
        asked.findViewById<EditText>(R.id.dialog_input).setText("secret")
        tap(asked.findViewById<TextView>(R.id.dialog_confirm_yes))
        awaitMain { activity.isFinishing }
        PDDocument.load(output).use { merged ->
            assertFalse(merged.isEncrypted)
            // Three pages: one from the plain file and two from the locked one, saved without
            // encryption.
            assertEquals(3, merged.numberOfPages)
        }
    }

    @Test
    fun closingThePasswordDialogAfterAWrongPasswordEndsTheMergeAndGivesBackTheControls() {
        val (activity, dialog, output) = mergeWithAWrongPassword("merge_gone")
        // Cancelling the password dialog, rather than answering it, is what ends the merge here.
        dialog.requireDialog().cancel()
        val confirm = activity.findViewById<TextView>(R.id.merge_confirm)
        awaitMain { confirm.isEnabled }

        assertTrue(confirm.isEnabled)
        // The merge neither finishes the activity nor leaves an output file.
        assertFalse(activity.isFinishing || output.exists())
    }
}
