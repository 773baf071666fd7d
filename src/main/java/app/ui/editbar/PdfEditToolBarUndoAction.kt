/*
 * Forwards an image-view click to the toolbar listener's onUndo; with no listener set the click
 * has no effect.
 */
package app.ui.editbar

import androidx.appcompat.widget.AppCompatImageView
import pdf.free.pdfreaderfree.reader.pdf.view.lovepdf.ui.widget.PdfEditToolBar

class PdfEditToolBarUndoAction(
    private val toolbar: PdfEditToolBar,
) : Function1<AppCompatImageView, Unit> {

    override fun invoke(view: AppCompatImageView) {
        toolbar.listener?.onUndo()
    }
}
