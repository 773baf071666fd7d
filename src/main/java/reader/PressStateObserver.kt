package reader

import app.ui.binding.ReaderBinding
import pdf.free.pdfreaderfree.reader.pdf.view.lovepdf.ui.reader.LitePdfPDFReaderActivity

/** A tap on a page while reading hides the bars, or shows them when hidden. */
class PressStateObserver(
    private val binding: ReaderBinding,
    private val activity: LitePdfPDFReaderActivity,
) : (Boolean?) -> Unit {
    override fun invoke(pressed: Boolean?) {
        if (pressed != true || activity.viewModel().mode != ReaderMode.Main) return
        if (binding.topBar.translationY < 0f) activity.showToolbars() else activity.hideToolbars()
    }
}
