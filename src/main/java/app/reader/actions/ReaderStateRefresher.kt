package app.reader.actions

import app.printing.ReaderViewModel
import app.ui.binding.ReaderBinding
import pdf.free.pdfreaderfree.reader.pdf.view.lovepdf.ui.reader.LitePdfPDFReaderActivity

internal class ReaderStateRefresher(
    private val activity: LitePdfPDFReaderActivity,
) : (Boolean?) -> Unit {
    /**
     * The value is ignored. Any emission re-reads undo, redo and change state, and null undo or
     * redo values count as false.
     */
    override fun invoke(value: Boolean?) {
        (activity.binding as ReaderBinding).editToolBar.updateButtons(
            (activity.viewModel() as ReaderViewModel).canUndo.value ?: false,
            (activity.viewModel() as ReaderViewModel).canRedo.value ?: false,
            (activity.viewModel() as ReaderViewModel).hasChanges(),
        )
    }
}
