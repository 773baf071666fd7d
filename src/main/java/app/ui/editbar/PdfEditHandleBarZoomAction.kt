/*
 * Forwards a zoom tap to the bar listener's onZoom; does nothing without a listener.
 */
package app.ui.editbar

import pdf.free.pdfreaderfree.reader.pdf.view.lovepdf.ui.widget.PdfEditHandleBar

class PdfEditHandleBarZoomAction(
    private val bar: PdfEditHandleBar,
) : Function0<Unit> {

    override fun invoke() {
        bar.listener?.onZoom()
    }
}
