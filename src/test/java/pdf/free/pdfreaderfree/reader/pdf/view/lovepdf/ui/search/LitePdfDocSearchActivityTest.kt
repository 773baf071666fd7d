/*
 * Registers two stored files, types a mixed-case fragment into the search box, and expects only
 * the file whose name contains that fragment, ignoring case, to be listed.
 */
package pdf.free.pdfreaderfree.reader.pdf.view.lovepdf.ui.search

import android.net.Uri
import android.os.Environment
import adapters.DocsAdapter
import common.DocRepository
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import pdf.free.pdfreaderfree.reader.pdf.view.lovepdf.ClosesActivities
import pdf.free.pdfreaderfree.reader.pdf.view.lovepdf.awaitMain
import java.io.File

@RunWith(RobolectricTestRunner::class)
class LitePdfDocSearchActivityTest : ClosesActivities() {
    @Test
    fun partOfANameFindsTheStoredDocumentWhateverItsCase() {
        val app = RuntimeEnvironment.getApplication()
        for (name in listOf("AnnualSummary.pdf", "Minutes.pdf")) {
            // Each file holds only a PDF header line, which is enough for a file on disk to
            // register.
            DocRepository.addDocument(app, Uri.fromFile(File(Environment.getExternalStorageDirectory(), name).apply { writeText("%PDF-1.4") }))
        }
        val search = Robolectric.buildActivity(LitePdfDocSearchActivity::class.java).setup().get()
        // "lsUMMa" appears in "AnnualSummary" only when case is ignored, spanning its "l" and
        // "Summa"; "Minutes" has no such run.
        search.binding.inputText.setText("lsUMMa")
        val results = search.binding.resultList.adapter as DocsAdapter
        awaitMain { results.itemCount > 0 }
        // The expected result name carries no .pdf extension.
        assertEquals(listOf("AnnualSummary"), results.items.map { it.doc.name })
    }
}
