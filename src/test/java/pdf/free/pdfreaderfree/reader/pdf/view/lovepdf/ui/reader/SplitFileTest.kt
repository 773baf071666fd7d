/*
 * Drives the split screen from start to finish. A three-page PDF with a different height on each
 * page is opened, pages are picked in the grid, and a name is typed into the dialog. The third
 * page is tapped before the first, yet the saved file must hold the first page then the third, so
 * the output follows grid order rather than tap order. The new file must also be registered in the
 * document database.
 */
package pdf.free.pdfreaderfree.reader.pdf.view.lovepdf.ui.reader

import android.content.Intent
import android.net.Uri
import android.widget.EditText
import android.widget.TextView
import app.ui.dialog.PasswordDialog
import app.util.OutputStorage
import com.tom_roush.pdfbox.android.PDFBoxResourceLoader
import com.tom_roush.pdfbox.pdmodel.PDDocument
import com.tom_roush.pdfbox.pdmodel.PDPage
import com.tom_roush.pdfbox.pdmodel.common.PDRectangle
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import pdf.free.pdfreaderfree.reader.pdf.view.lovepdf.ClosesActivities
import pdf.free.pdfreaderfree.reader.pdf.view.lovepdf.R
import pdf.free.pdfreaderfree.reader.pdf.view.lovepdf.awaitMain
import pdf.free.pdfreaderfree.reader.pdf.view.lovepdf.db.AppDatabase
import pdf.free.pdfreaderfree.reader.pdf.view.lovepdf.tap
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class SplitFileTest : ClosesActivities() {
    private val context = RuntimeEnvironment.getApplication()

    @Test
    fun theChosenPagesGoToANewRegisteredPdfInGridOrder() {
        // PDFBox's resources must be loaded before it can build or read a document.
        PDFBoxResourceLoader.init(context)
        val source = File(context.cacheDir, "split_source.pdf")
        // Three pages told apart by their heights.
        PDDocument().use { document ->
            listOf(PDRectangle.A4, PDRectangle.LETTER, PDRectangle.A5).forEach { document.addPage(PDPage(it)) }
            document.save(source)
        }
        val intent = Intent(context, LitePdfPDFSplitActivity::class.java).putExtra("pdf_uri", Uri.fromFile(source))
        val activity = Robolectric.buildActivity(LitePdfPDFSplitActivity::class.java, intent).setup().get()
        val fragment = activity.supportFragmentManager.findFragmentById(R.id.split_container) as SplitFileFragment
        awaitMain { fragment.adapter != null && fragment.binding!!.recyclerView.childCount == 3 }
        val grid = fragment.binding!!.recyclerView
        // Measuring and laying out the grid gives its items real bounds before they are tapped;
        // 1080 by 5000 px holds all three.
        grid.measure(0, 0); grid.layout(0, 0, 1080, 5000)

        tap(grid.findViewHolderForAdapterPosition(2)!!.itemView)
        tap(grid.findViewHolderForAdapterPosition(0)!!.itemView)
        tap(fragment.binding!!.btnConfirm)
        // The confirm button opens a naming dialog as a child fragment; single() fails if none or
        // more than one is present.
        val dialog = fragment.childFragmentManager.fragments.filterIsInstance<PasswordDialog>().single()
        dialog.requireView().findViewById<EditText>(R.id.dialog_input).setText("split_pages_three_one")
        tap(dialog.requireView().findViewById<TextView>(R.id.dialog_confirm_yes))
        awaitMain { activity.isFinishing }

        val output = OutputStorage.outputFile("split_pages_three_one")
        assertTrue(activity.isFinishing)
        // A4 rounds to 842 points high, Letter to 792 and A5 to 595, so [842, 595] means page one
        // then page three. A 792 in the list would mean the untapped middle page slipped in.
        PDDocument.load(output).use { split ->
            assertEquals(listOf(842, 595), (0 until split.numberOfPages).map { Math.round(split.getPage(it).mediaBox.height) })
        }
        assertNotNull(AppDatabase.getInstance().docDao().findByPath(output.absolutePath))
    }
}
