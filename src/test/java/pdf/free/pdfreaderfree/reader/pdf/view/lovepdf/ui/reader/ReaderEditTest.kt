/*
 * Opens one-page PDFs in LitePdfPDFReaderActivity, enters edit mode with editBtn and picks tools
 * from the edit handle bar by their labels, then drives the page with drags given in page points.
 * Strokes are waited on through the view model's undo stack and canUndo. The page renderer's
 * annotation list, the view model's flags, toasts and the file's bytes show each outcome. In these
 * tests the edit tool bar's children 0 to 3 act as leave, undo, redo and save.
 */
package pdf.free.pdfreaderfree.reader.pdf.view.lovepdf.ui.reader

import android.content.ClipboardManager
import android.os.Looper
import android.view.View
import com.tom_roush.pdfbox.pdmodel.PDDocument
import dialog.ConfirmDialog
import java.io.File
import java.time.Duration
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
import pdf.free.pdfreaderfree.reader.pdf.view.lovepdf.ClosesActivities
import pdf.free.pdfreaderfree.reader.pdf.view.lovepdf.R
import pdf.free.pdfreaderfree.reader.pdf.view.lovepdf.awaitMain
import pdf.free.pdfreaderfree.reader.pdf.view.lovepdf.latestToast
import pdf.free.pdfreaderfree.reader.pdf.view.lovepdf.makePdf
import pdf.free.pdfreaderfree.reader.pdf.view.lovepdf.tap
import pdf.free.pdfreaderfree.reader.pdf.view.lovepdf.ui.widget.PdfEditHandleBar
import reader.ReaderMode

/** The reader's edit mode: ink with the palette, copy, delete by tap, undo and redo, save and discard. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ReaderEditTest : ClosesActivities() {
    private val context = RuntimeEnvironment.getApplication()

    @Before
    fun prepare() = prepareReaderTest()

    @Test
    fun inkDrawnWithAPaletteColourIsSavedInThatColour() {
        val file = makePdf("edit-ink-blue.pdf", 1)
        val activity = openReader(file)
        tap(activity.binding.editBtn)
        tap(viewWithText(activity.binding.editHandleBar, activity.getString(R.string.edit_ink)))
        val palette = activity.binding.editHandleBar.barBinding.palette
        // Lets the palette list lay out its rows; before that findViewHolderForAdapterPosition
        // returns null and the !! below throws.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        // The palette's adapter position is taken to be the colour's index in INK_COLORS.
        val blue = PdfEditHandleBar.INK_COLORS.indexOf(R.color.palette_blue)
        tap(palette.findViewHolderForAdapterPosition(blue)!!.itemView)
        drawStroke(activity, 100f, 200f, 300f, 260f)
        // A true canUndo shows the stroke was recorded as an edit.
        assertEquals(true, activity.viewModel().canUndo.value)

        tap(activity.binding.editToolBar.getChildAt(3))
        // Waits until saving has ended and the reader is back in its main mode before the file is
        // read.
        awaitMain { activity.viewModel().saving.value == false && activity.viewModel().mode == ReaderMode.Main }
        PDDocument.load(file).use { saved ->
            val ink = saved.getPage(0).annotations.single { it.subtype == "Ink" }
            val expected = activity.getColor(R.color.palette_blue)
            // Colour components are floats from 0 to 1; scaling by 255 and rounding turns them
            // back into 0 to 255 channels to compare with the palette colour's red, green and
            // blue.
            val rgb = ink.color.components.map { Math.round(it * 255) }
            assertEquals(listOf(android.graphics.Color.red(expected), android.graphics.Color.green(expected),
                android.graphics.Color.blue(expected)), rgb)
        }
    }

    @Test
    fun theCopyToolPutsTheSelectedTextOnTheClipboard() {
        val activity = openReader(makePdf("edit-copy-one.pdf", 1))
        tap(activity.binding.editBtn)
        tap(viewWithText(activity.binding.editHandleBar, activity.getString(R.string.edit_copy)))
        // Drag across the line of text near the page's top left.
        val page = activity.readerView.displayPages.first()
        // Page points to view pixels, with the page taken as 612 points wide; a 306-pixel-wide
        // page gives a scale of 0.5.
        val scale = page.width / 612f
        // PDF y runs up from the bottom, so text at y 712 on a 792-point page lies 80 points below
        // the top, 40 pixels at a scale of 0.5.
        val y = page.top + (792f - 712f) * scale
        // A drag from x 60 to 560 at that height runs across the whole line.
        drag(activity.readerView, page.left + 60f * scale, y, page.left + 560f * scale, y)
        val clipboard = context.getSystemService(ClipboardManager::class.java)
        assertEquals("Page 1 of the test", clipboard.primaryClip?.getItemAt(0)?.text?.toString())
    }

    @Test
    fun theDeleteToolDeletesATappedAnnotationAndLayersHideThem() {
        val activity = openReader(makePdf("edit-tap-delete.pdf", 1))
        val core = activity.pageRenderer!!
        val bar = activity.binding.editHandleBar.barBinding
        tap(activity.binding.editBtn)
        // With no annotated page shown, the controls only say so.
        tap(bar.deleteIcon)
        // The toast says the tool is not available, and no edit type is chosen.
        assertEquals(activity.getString(R.string.edit_bar_not_available), latestToast())
        assertEquals(null, activity.viewModel().editType)
        val ink = viewWithText(activity.binding.editHandleBar, activity.getString(R.string.edit_ink))
        tap(ink)
        drawStroke(activity, 100f, 200f, 300f, 260f)
        // Ink again puts the tool down; a tap on the stroke with no tool leaves it.
        tap(ink)
        val page = activity.readerView.displayPages.first()
        val scale = page.width / 612f
        // (200, 230) is the midpoint of the stroke from (100, 200) to (300, 260), so the point
        // tapped lies on the ink.
        val x = page.left + 200f * scale
        val y = page.top + 230f * scale
        // A drag that starts and ends at one point acts as a tap.
        drag(activity.readerView, x, y, x, y)
        // With no tool chosen the tap removes nothing.
        assertEquals(1, core.getAnnotations(0).size)

        tap(bar.layerIcon)
        assertTrue(core.annotationsHidden)
        // Rendering at 612 by 792 pixels maps one page point to one pixel, so pixel (200, 230) is
        // on the stroke: white while the layer is hidden, not white once it shows again.
        assertEquals(android.graphics.Color.WHITE, core.renderPage(0, 612, 792)!!.getPixel(200, 230))
        tap(bar.layerIcon)
        assertNotEquals(android.graphics.Color.WHITE, core.renderPage(0, 612, 792)!!.getPixel(200, 230))

        // With the delete tool chosen, the same tap removes the stroke.
        tap(bar.deleteIcon)
        drag(activity.readerView, x, y, x, y)
        awaitMain { core.getAnnotations(0).isEmpty() }
        assertTrue(core.getAnnotations(0).isEmpty())
        // The delete is queued as a pending edit whose action is POP.
        assertEquals("POP", activity.viewModel().pendingEdits.last().action)
        // After the delete the tool deselects itself, and the layer icon stays off.
        awaitMain { !bar.deleteIcon.isSelected }
        assertFalse(bar.layerIcon.isSelected)
    }

    @Test
    fun undoTakesTheLastAnnotationOffRedoPutsItBackAndANewEditClearsRedo() {
        val activity = openReader(makePdf("edit-undo-redo.pdf", 1))
        val vm = activity.viewModel()
        val core = activity.pageRenderer!!
        val toolBar = activity.binding.editToolBar
        tap(activity.binding.editBtn)
        tap(viewWithText(activity.binding.editHandleBar, activity.getString(R.string.edit_ink)))
        drawStroke(activity, 100f, 200f, 300f, 260f)
        drawStroke(activity, 100f, 400f, 300f, 460f)
        // The later stroke's annotation, kept to show it is the one undo takes off.
        val second = core.getAnnotations(0).last()

        tap(toolBar.getChildAt(1))
        assertEquals(1, core.getAnnotations(0).size)
        // Compared by the underlying COS dictionary rather than by annotation object.
        assertTrue(core.getAnnotations(0).none { it.cosObject == second.cosObject })
        assertEquals(true, vm.canRedo.value)
        assertTrue(toolBar.getChildAt(2).isEnabled)

        tap(toolBar.getChildAt(2))
        assertEquals(2, core.getAnnotations(0).size)
        assertEquals(false, vm.canRedo.value)

        // Undo again, then a new stroke in its place: the count is back to two and the redo stack
        // is emptied.
        tap(toolBar.getChildAt(1))
        drawStroke(activity, 100f, 600f, 300f, 660f)
        assertEquals(false, vm.canRedo.value)
        assertTrue(vm.redoStack.isEmpty())
        assertEquals(2, core.getAnnotations(0).size)
    }

    @Test
    fun leavingWithoutSavingTakesTheInkOffAndKeepsTheFile() {
        val file = makePdf("edit-discard.pdf", 1)
        val bytes = file.readBytes()
        val activity = openWithAStroke(file)

        tap(activity.binding.editToolBar.getChildAt(0))
        val dialog = activity.supportFragmentManager.fragments.filterIsInstance<ConfirmDialog>().single()
        tap(dialog.requireView().findViewById(R.id.button_confirm))
        // Leaving through the confirm dialog ends edit mode and empties the undo history.
        awaitMain { activity.viewModel().mode == ReaderMode.Main && activity.viewModel().canUndo.value == false }
        assertTrue(activity.pageRenderer!!.getAnnotations(0).isEmpty())
        assertEquals(View.VISIBLE, activity.binding.topBar.visibility)
        // The file's bytes are unchanged, so nothing was written to it.
        assertTrue(bytes.contentEquals(file.readBytes()))
    }

    @Test
    fun savingAfterTheFileWentAwaySaysTheFileDoesNotExist() {
        val file = makePdf("edit-save-gone.pdf", 1)
        val activity = openWithAStroke(file)
        // The file is removed after the stroke is drawn and before the save.
        assertTrue(file.delete())

        tap(activity.binding.editToolBar.getChildAt(3))
        awaitMain { latestToast() != null }
        assertEquals(activity.getString(R.string.error_file_not_exists), latestToast())
        assertFalse(file.exists())
        // The edit stays undoable, so the stroke is not lost with the failed save.
        assertEquals(true, activity.viewModel().canUndo.value)
    }

    @Test
    fun aSaveThatFailsKeepsTheFileAsItWas() {
        val file = makePdf("edit-save-fails.pdf", 1)
        val bytes = file.readBytes()
        val activity = openWithAStroke(file)
        // The document's in-place save writes a temporary file first; a folder in its place makes it fail.
        assertTrue(File(file.path + ".tmp").mkdir())

        tap(activity.binding.editToolBar.getChildAt(3))
        awaitMain { latestToast() != null }
        assertEquals(activity.getString(R.string.failed), latestToast())
        // The failure toast shows, and the file keeps its old bytes.
        assertTrue(bytes.contentEquals(file.readBytes()))
    }

    /** The reader on [file] in edit mode with one ink stroke drawn and not saved. */
    private fun openWithAStroke(file: File): LitePdfPDFReaderActivity {
        val activity = openReader(file)
        tap(activity.binding.editBtn)
        tap(viewWithText(activity.binding.editHandleBar, activity.getString(R.string.edit_ink)))
        drawStroke(activity, 100f, 200f, 300f, 260f)
        return activity
    }

    /** A stroke from (x1, y1) to (x2, y2) in page points across the first page shown; waits for its annotation. */
    private fun drawStroke(activity: LitePdfPDFReaderActivity, x1: Float, y1: Float, x2: Float, y2: Float) {
        // The undo stack's size before the drag; waiting for it to grow keeps a later stroke from
        // passing on an earlier one's entry, as canUndo alone would.
        val before = activity.viewModel().undoStack.size
        val page = activity.readerView.displayPages.first()
        val scale = page.width / 612f
        // Each page point is scaled and offset by the page's position in the reader view.
        drag(activity.readerView, page.left + x1 * scale, page.top + y1 * scale, page.left + x2 * scale, page.top + y2 * scale)
        awaitMain { activity.viewModel().undoStack.size > before && activity.viewModel().canUndo.value == true }
    }
}
