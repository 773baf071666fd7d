/*
 * Forwards a CheckableImageView tap to the bar listener's onViewClick; with no listener set the
 * tap has no effect.
 */
package app.ui.editbar

import pdf.free.pdfreaderfree.reader.pdf.view.lovepdf.ui.widget.CheckableImageView
import pdf.free.pdfreaderfree.reader.pdf.view.lovepdf.ui.widget.PdfEditHandleBar

class PdfEditHandleBarViewClickAction(
    private val bar: PdfEditHandleBar,
) : Function1<CheckableImageView, Unit> {

    override fun invoke(view: CheckableImageView) {
        bar.listener?.onViewClick()
    }
}
