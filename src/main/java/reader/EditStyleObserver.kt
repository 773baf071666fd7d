package reader

import annot.EditStyle
import pdf.free.pdfreaderfree.reader.pdf.view.lovepdf.ui.reader.LitePdfPDFReaderActivity

/** The chosen tool's style: ink draws on the pages and shows the palette; the markup tools select text. */
class EditStyleObserver(
    private val activity: LitePdfPDFReaderActivity,
) : (EditStyle?) -> Unit {
    override fun invoke(style: EditStyle?) {
        val bar = activity.binding.editHandleBar
        when (style?.type) {
            null -> activity.readerView.setMode(PdfReaderView.Mode.Viewing)
            15 -> {
                activity.readerView.setMode(PdfReaderView.Mode.Drawing)
                bar.expand()
            }
            else -> {
                activity.readerView.setMode(PdfReaderView.Mode.Selecting)
                bar.collapse()
            }
        }
    }
}
