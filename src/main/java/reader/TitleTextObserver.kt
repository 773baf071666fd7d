package reader

import pdf.free.pdfreaderfree.reader.pdf.view.lovepdf.ui.reader.LitePdfPDFReaderActivity

/** The document's name in the top bar. */
class TitleTextObserver(
    private val activity: LitePdfPDFReaderActivity,
) : (String?) -> Unit {
    override fun invoke(title: String?) {
        activity.binding.titleText.text = title ?: ""
    }
}
