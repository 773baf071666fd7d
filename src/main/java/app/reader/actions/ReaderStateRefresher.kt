/*
 * Ignores its argument and refreshes the edit toolbar buttons from the view model's undo, redo and
 * change state, treating a null value as false.
 */
package app.reader.actions

import pdf.free.pdfreaderfree.reader.pdf.view.lovepdf.ui.reader.LitePdfPDFReaderActivity

internal class ReaderStateRefresher(
    private val activity: LitePdfPDFReaderActivity,
) : (Boolean?) -> Unit {
    override fun invoke(value: Boolean?) {
        activity.binding.editToolBar.updateButtons(
            activity.viewModel().canUndo.value ?: false,
            activity.viewModel().canRedo.value ?: false,
            activity.viewModel().hasChanges(),
        )
    }
}
