package reader

import edit.EditMode
import pdf.free.pdfreaderfree.reader.pdf.view.lovepdf.ui.reader.LitePdfPDFReaderActivity

/** The chosen tool: copying selects text too; no tool returns the pages to reading. */
class EditToolObserver(
    private val activity: LitePdfPDFReaderActivity,
) : (EditMode?) -> Unit {
    override fun invoke(mode: EditMode?) {
        when (mode) {
            null -> {
                activity.readerView.setMode(PdfReaderView.Mode.Viewing)
                activity.binding.editHandleBar.resetSelection()
            }
            EditMode.CopyText -> activity.readerView.setMode(PdfReaderView.Mode.Selecting)
            else -> {}
        }
    }
}
