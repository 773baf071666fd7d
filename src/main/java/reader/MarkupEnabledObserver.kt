package reader

import android.view.View
import pdf.free.pdfreaderfree.reader.pdf.view.lovepdf.ui.reader.LitePdfPDFReaderActivity

/** With text selected the edit tip is no longer needed. */
class MarkupEnabledObserver(
    private val activity: LitePdfPDFReaderActivity,
) : (Boolean?) -> Unit {
    override fun invoke(enabled: Boolean?) {
        if (enabled == true) activity.binding.editTip.visibility = View.GONE
    }
}
