/*
 * Applies a can-edit flag to the edit button and ignores a null value.
 */
package app.reader.actions

import android.view.View
import app.ui.binding.ReaderBinding
import pdf.free.pdfreaderfree.reader.pdf.view.lovepdf.ui.reader.LitePdfPDFReaderActivity

/** Shows/hides the edit button depending on whether pages can be edited. */
internal class ReaderVisibilityHandler(
    private val binding: ReaderBinding,
    private val activity: LitePdfPDFReaderActivity,
) : (Boolean?) -> Unit {

    override fun invoke(canEdit: Boolean?) {
        if (canEdit != null) {
            binding.editBtn.visibility = if (canEdit) View.VISIBLE else View.GONE
            if (canEdit && activity.viewModel().editGuideShown.not()) {
                // Only when editing is possible and the view model says the edit guide has not
                // been shown. Posting runs showShareGuide later on the UI thread, after the
                // current pass.
                binding.readerContainer.post {
                    activity.showShareGuide()
                }
            }
        }
    }
}
