/*
 * Checks DocFileRenamer.rename against a real file, a database row added through DocRepository and
 * a ScanViewModel holding the current path. A name already used in the folder is refused and
 * leaves both files unchanged. A free name moves the file, updates the row's path and name, and
 * points the holder at the new path.
 */
package app.printing

import android.net.Uri
import common.DocRepository
import java.io.File
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import pdf.free.pdfreaderfree.reader.pdf.view.lovepdf.db.AppDatabase

@RunWith(RobolectricTestRunner::class)
class DocFileRenamerTest {
    @Test
    fun aRenameMovesTheFileAndItsRowButATakenNameIsRefused() = runBlocking {
        val app = RuntimeEnvironment.getApplication()
        val dir = app.getExternalFilesDir(null)!!
        val scan = File(dir, "scan.pdf").apply { writeText("%PDF") }
        File(dir, "taken.pdf").writeText("%PDF taken")
        // The record in addDocument's second value supplies the id that links the rename to the
        // row.
        val id = DocRepository.addDocument(app, Uri.fromFile(scan)).second!!.id
        val holder = ScanViewModel().apply { path = scan.path }

        // taken.pdf already exists, so the call returns false and that file's content is checked
        // as unchanged.
        assertFalse(DocFileRenamer.rename("taken", holder, id))
        assertEquals("%PDF taken", File(dir, "taken.pdf").readText())
        // The new name keeps the folder and the .pdf extension: "invoice" becomes dir/invoice.pdf.
        assertTrue(DocFileRenamer.rename("invoice", holder, id))
        val row = AppDatabase.getInstance().docDao().findById(id)!!
        assertEquals(File(dir, "invoice.pdf").path to "invoice", row.path to row.name)
        assertEquals(row.path, holder.path)
        assertTrue(File(row.path).exists() && !scan.exists())

        // Without a stored record the file is still renamed, and the holder follows it.
        assertFalse(DocFileRenamer.rename("receipt", holder, null))
        assertEquals(File(dir, "receipt.pdf").path, holder.path)
        assertTrue(File(holder.path).exists())
    }
}
