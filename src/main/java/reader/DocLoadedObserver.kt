package reader

import pdf.free.pdfreaderfree.reader.pdf.view.lovepdf.ui.reader.LitePdfPDFReaderActivity

/** Once the document is open, the night mode chosen before applies to its pages. */
class DocLoadedObserver(
    private val activity: LitePdfPDFReaderActivity,
) : (Boolean?) -> Unit {
    override fun invoke(loaded: Boolean?) {
        if (loaded == true) activity.readerView.setNightMode(activity.viewModel().nightMode)
    }
}
