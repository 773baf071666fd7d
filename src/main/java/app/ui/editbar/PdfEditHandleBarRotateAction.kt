/*
 * Forwards a rotate tap to the bar listener's onRotate; does nothing without a listener.
 */
package app.ui.editbar

import pdf.free.pdfreaderfree.reader.pdf.view.lovepdf.ui.widget.PdfEditHandleBar

class PdfEditHandleBarRotateAction(
    private val bar: PdfEditHandleBar,
) : Function0<Unit> {

    override fun invoke() {
        bar.listener?.onRotate()
    }
}
