/*
 * Expands the edit handle bar when the flag is true and collapses it when false, without changing
 * its visibility.
 */
package app.reader.actions

import pdf.free.pdfreaderfree.reader.pdf.view.lovepdf.ui.reader.LitePdfPDFReaderActivity

/** Expands or collapses the floating toolbar. */
internal class ReaderToolbarToggle(
    private val activity: LitePdfPDFReaderActivity,
) : (Boolean) -> Unit {

    override fun invoke(shown: Boolean) {
        if (shown) {
            activity.binding.editHandleBar.expand()
        } else {
            activity.binding.editHandleBar.collapse()
        }
    }
}
