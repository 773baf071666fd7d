/*
 * When run, this callback logs the edit-tip click event, removes the tip view from its container,
 * and then clicks the reader's edit button.
 */
package app.home

import android.view.ViewGroup
import app.ui.editbar.ReaderHighlightView
import hf.Analytics
import pdf.free.pdfreaderfree.reader.pdf.view.lovepdf.ui.reader.LitePdfPDFReaderActivity

class EditTipDismissAction(
    val container: ViewGroup,
    val tipView: ReaderHighlightView,
    val activity: LitePdfPDFReaderActivity
) : () -> Unit {
    override fun invoke() {
        Analytics.logEvent("edit_button_tip_click", "button")
        container.removeView(tipView)
        activity.binding.editBtn.performClick()
    }
}
