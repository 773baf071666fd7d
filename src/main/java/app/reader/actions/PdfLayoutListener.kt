package app.reader.actions

import android.view.ViewTreeObserver
import pdf.free.pdfreaderfree.reader.pdf.view.lovepdf.ui.reader.LitePdfPDFReaderActivity

/** The share-button guide, once the share button has been laid out: shown once, then the listener goes. */
class PdfLayoutListener(
    private val activity: LitePdfPDFReaderActivity,
) : ViewTreeObserver.OnGlobalLayoutListener {
    override fun onGlobalLayout() {
        activity.binding.shareBtn.viewTreeObserver.removeOnGlobalLayoutListener(this)
        activity.showShareGuide()
    }
}
