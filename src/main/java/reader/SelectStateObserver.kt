package reader

import androidx.lifecycle.lifecycleScope
import app.reader.actions.applySelectionMarkup
import app.ui.binding.ReaderBinding
import edit.EditMode
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import pdf.free.pdfreaderfree.reader.pdf.view.lovepdf.ui.reader.LitePdfPDFReaderActivity

/**
 * Text selected on a page: with a highlight, underline or strike-out tool the markup is written over it;
 * a cleared selection leaves the pages without one.
 */
class SelectStateObserver(
    private val binding: ReaderBinding,
    private val activity: LitePdfPDFReaderActivity,
) : (Boolean?) -> Unit {
    override fun invoke(selected: Boolean?) {
        if (selected != true) {
            activity.readerView.displayPages.forEach { it.resetSelection() }
            return
        }
        when (activity.viewModel().editType) {
            EditMode.Highlight, EditMode.Underline, EditMode.StrikeOut ->
                activity.lifecycleScope.launch(Dispatchers.IO) { activity.applySelectionMarkup() }
            else -> {}
        }
    }
}
