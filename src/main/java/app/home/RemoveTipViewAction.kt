/*
 * When invoked, removes the share tip view from its container, then triggers a click on the
 * reader's share button.
 */
package app.home

import android.view.ViewGroup
import app.ui.editbar.ShareHighlightView
import pdf.free.pdfreaderfree.reader.pdf.view.lovepdf.ui.reader.LitePdfPDFReaderActivity

class RemoveTipViewAction(
    val container: ViewGroup,
    val tipView: ShareHighlightView,
    val activity: LitePdfPDFReaderActivity
) : () -> Unit {
    override fun invoke() {
        container.removeView(tipView)
        activity.binding.shareBtn.performClick()
    }
}
