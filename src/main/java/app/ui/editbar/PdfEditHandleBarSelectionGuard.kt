/*
 * Runs the wrapped callback only while the given CheckableImageView is selected; otherwise shows a
 * string-resource message through PdfEditHandleBar.toastProvider for this bar.
 */
package app.ui.editbar

import android.view.View
import pdf.free.pdfreaderfree.reader.pdf.view.lovepdf.ui.widget.CheckableImageView
import pdf.free.pdfreaderfree.reader.pdf.view.lovepdf.ui.widget.PdfEditHandleBar

class PdfEditHandleBarSelectionGuard(
    private val view: CheckableImageView,
    private val callback: () -> Unit,
    private val bar: PdfEditHandleBar,
) : Function1<View, Unit> {

    override fun invoke(clicked: View) {
        if (view.isSelected) {
            callback()
        } else {
            PdfEditHandleBar.toastProvider(bar).show(bar.context.getString(2131820934))
        }
    }
}
