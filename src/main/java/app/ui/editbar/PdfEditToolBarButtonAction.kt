/*
 * Forwards a MaterialButton click to the toolbar listener's onSave; with no listener set the click
 * has no effect.
 */
package app.ui.editbar

import com.google.android.material.button.MaterialButton
import pdf.free.pdfreaderfree.reader.pdf.view.lovepdf.ui.widget.PdfEditToolBar

class PdfEditToolBarButtonAction(
    private val toolbar: PdfEditToolBar,
) : Function1<MaterialButton, Unit> {

    override fun invoke(button: MaterialButton) {
        toolbar.listener?.onSave()
    }
}
