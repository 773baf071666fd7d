package app.reader.actions

import app.printing.ReaderViewModel
import app.ui.binding.ReaderBinding
import pdf.free.pdfreaderfree.reader.pdf.view.lovepdf.ui.reader.LitePdfPDFReaderActivity

internal class ReaderStateRefresherAlt(
    private val activity: LitePdfPDFReaderActivity,
) : (Boolean?) -> Unit {
    /**
     * The argument is unused. Button states are rebuilt from the view model, with null undo or
     * redo values treated as false.
     */
    override fun invoke(value: Boolean?) {
        (activity.binding as ReaderBinding).editToolBar.updateButtons(
            (activity.viewModel() as ReaderViewModel).canUndo.value ?: false,
            (activity.viewModel() as ReaderViewModel).canRedo.value ?: false,
            (activity.viewModel() as ReaderViewModel).hasChanges(),
        )
    }
}
