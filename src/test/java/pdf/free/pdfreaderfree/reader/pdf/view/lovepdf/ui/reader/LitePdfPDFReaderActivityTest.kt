/*
 * Exercises the PDF reader screen with generated files. Opening a file shows its page count, one
 * thumbnail per page, the file name, and page index 0. A locked file asks for a password, keeps
 * the dialog open on a wrong one and loads on the right one. Cancelling the dialog after a wrong
 * password finishes the screen. The night button switches page backgrounds between black and
 * white, and a highlight drawn in edit mode is written into the file when saved. Each test runs
 * prepareReaderTest first and opens the screen through openReader.
 */
package pdf.free.pdfreaderfree.reader.pdf.view.lovepdf.ui.reader

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.tom_roush.pdfbox.pdmodel.PDDocument
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import dialog.ConfirmDialog
import pdf.free.pdfreaderfree.reader.pdf.view.lovepdf.ClosesActivities
import pdf.free.pdfreaderfree.reader.pdf.view.lovepdf.R
import pdf.free.pdfreaderfree.reader.pdf.view.lovepdf.awaitMain
import pdf.free.pdfreaderfree.reader.pdf.view.lovepdf.tap
import reader.PdfReaderView
import reader.ReaderMode
import pdf.free.pdfreaderfree.reader.pdf.view.lovepdf.makePdf

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class LitePdfPDFReaderActivityTest : ClosesActivities() {
    private val context = RuntimeEnvironment.getApplication()

    @Before
    fun prepare() = prepareReaderTest()

    @Test
    fun aPdfOpensWithItsPagesAndShowsTheFirst() {
        val file = makePdf("reader-open-four.pdf", 4)
        val activity = openReader(file)
        assertEquals(4, activity.viewModel().pages.value)
        assertEquals(4, activity.thumbnailAdapter!!.itemCount)
        assertEquals(View.GONE, activity.binding.progressBar.visibility)
        assertEquals("reader-open-four.pdf", activity.binding.titleText.text.toString())
        assertEquals(0, activity.readerView.displayedViewIndex)
    }

    @Test
    fun aLockedPdfAsksItsPasswordRefusesAWrongOneAndOpensWithTheRightOne() {
        // Locked files are opened with loaded = false, because the test then waits for the
        // password dialog rather than for a loaded document.
        val activity = openReader(makePdf("reader-locked-two.pdf", 2, password = "secret"), loaded = false)
        awaitMain { activity.passwordDialog != null }
        val dialog = activity.passwordDialog!!
        val view = dialog.requireView()
        val input = view.findViewById<EditText>(R.id.dialog_input)
        input.setText("wrong")
        tap(view.findViewById(R.id.dialog_confirm_yes))
        assertEquals(activity.getString(R.string.quality_customize_error),
            view.findViewById<TextView>(R.id.dialog_message).text.toString())
        assertTrue(dialog.isAdded)
        // assertNotEquals(true) accepts both false and null, since docLoaded may not have been set
        // yet.
        assertNotEquals(true, activity.viewModel().docLoaded.value)

        input.setText("secret")
        tap(view.findViewById(R.id.dialog_confirm_yes))
        assertFalse(dialog.isAdded)
        assertEquals(true, activity.viewModel().docLoaded.value)
        assertEquals(2, activity.viewModel().pages.value)
        assertFalse(activity.isFinishing)
    }

    @Test
    fun leavingThePasswordDialogAfterAWrongPasswordClosesTheReader() {
        val activity = openReader(makePdf("reader-locked-left.pdf", 1, password = "secret"), loaded = false)
        awaitMain { activity.passwordDialog != null }
        val dialog = activity.passwordDialog!!
        dialog.requireView().findViewById<EditText>(R.id.dialog_input).setText("wrong")
        tap(dialog.requireView().findViewById(R.id.dialog_confirm_yes))
        assertTrue(dialog.isAdded)

        // Cancelling the dialog, not pressing confirm, is what must close the reader here.
        dialog.requireDialog().cancel()
        awaitMain { activity.isFinishing }
        assertTrue(activity.isFinishing)
    }

    @Test
    fun theNightButtonDarkensThePagesAndTurnsBack() {
        val activity = openReader(makePdf("reader-night-two.pdf", 2))
        assertFalse(activity.viewModel().nightMode)
        // Reads each displayed page's background color; a background that is not a ColorDrawable
        // makes the cast throw.
        fun pageColors() = activity.readerView.displayPages.map { (it.background as ColorDrawable).color }
        tap(activity.binding.nightModeBtn)
        assertTrue(activity.viewModel().nightMode)
        val night = pageColors()
        // An empty list would let all() pass with nothing checked, so at least one page must be
        // displayed.
        assertTrue(night.isNotEmpty())
        assertTrue(night.all { it == Color.BLACK })
        tap(activity.binding.nightModeBtn)
        assertFalse(activity.viewModel().nightMode)
        assertTrue(pageColors().all { it == Color.WHITE })
    }

    @Test
    fun leavingEditModeAfterAHighlightAsksToSaveAndSavingWritesItIntoTheFile() {
        val file = makePdf("reader-highlight-one.pdf", 1)
        val activity = openReader(file)
        tap(activity.binding.editBtn)
        tap(viewWithText(activity.binding.editHandleBar, activity.getString(R.string.edit_highlight)))
        assertEquals(PdfReaderView.Mode.Selecting, activity.readerView.mode)
        // Drag across the line of text near the page's top left.
        val page = activity.readerView.displayPages.first()
        // The arithmetic treats the page as 612 by 792 points. scale maps points to view pixels,
        // and y lies 80 points below the page top. For a page 1224 px wide, scale is 2 and y is
        // page.top + 160.
        val scale = page.width / 612f
        val y = page.top + (792f - 712f) * scale
        // The drag runs horizontally from 60 to 500 points along that line.
        drag(activity.readerView, page.left + 60f * scale, y, page.left + 500f * scale, y)
        awaitMain { activity.viewModel().canUndo.value == true }
        assertEquals(true, activity.viewModel().canUndo.value)

        // The first child of the edit toolbar leaves edit mode, which must raise exactly one
        // ConfirmDialog with a save button.
        tap(activity.binding.editToolBar.getChildAt(0))
        val dialog = activity.supportFragmentManager.fragments.filterIsInstance<ConfirmDialog>().single()
        tap(dialog.requireView().findViewById(R.id.button_dialog_save))
        // The file is reread only after saving has ended and the mode is back to Main, so the
        // bytes on disk are the saved ones.
        awaitMain { activity.viewModel().saving.value == false && activity.viewModel().mode == ReaderMode.Main }
        PDDocument.load(file).use { saved ->
            assertTrue(saved.getPage(0).annotations.any { it.subtype == "Highlight" })
        }
    }
}
