/*
 * Shows the edit handle bar for true and makes it GONE for false. The value must be non-null
 * because it is force-unwrapped.
 */
package app.reader.actions

import android.view.View
import pdf.free.pdfreaderfree.reader.pdf.view.lovepdf.ui.reader.LitePdfPDFReaderActivity

internal class ReaderToolbarVisibility(
    private val activity: LitePdfPDFReaderActivity,
) : (Boolean?) -> Unit {
    override fun invoke(show: Boolean?) {
        activity.binding.editHandleBar.visibility =
            if (show!!) View.VISIBLE else View.GONE
    }
}
