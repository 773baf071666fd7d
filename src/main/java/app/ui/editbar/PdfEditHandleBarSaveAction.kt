/*
 * Forwards a save tap to the bar listener's onSave; does nothing without a listener.
 */
package app.ui.editbar

import pdf.free.pdfreaderfree.reader.pdf.view.lovepdf.ui.widget.PdfEditHandleBar

class PdfEditHandleBarSaveAction(
    private val bar: PdfEditHandleBar,
) : Function0<Unit> {

    override fun invoke() {
        bar.listener?.onSave()
    }
}
