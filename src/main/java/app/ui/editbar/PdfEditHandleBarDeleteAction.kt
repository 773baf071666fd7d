/*
 * Forwards a delete tap to the bar listener's onDelete; does nothing without a listener.
 */
package app.ui.editbar

import pdf.free.pdfreaderfree.reader.pdf.view.lovepdf.ui.widget.PdfEditHandleBar

class PdfEditHandleBarDeleteAction(
    private val bar: PdfEditHandleBar,
) : Function0<Unit> {

    override fun invoke() {
        bar.listener?.onDelete()
    }
}
