/*
 * Applies a chosen ink color resource by resolving it to a color int, recording its palette index
 * on the activity and setting it on the shared style paint. It then asks the palette adapter to
 * redraw both the previously and the newly selected items.
 */
package app.reader.actions

import android.graphics.Paint
import pdf.free.pdfreaderfree.reader.pdf.view.lovepdf.ui.reader.LitePdfPDFReaderActivity
import pdf.free.pdfreaderfree.reader.pdf.view.lovepdf.ui.widget.PdfEditHandleBar

class ColorChangeHandler(
    private val activity: LitePdfPDFReaderActivity,
) : (Int) -> Unit {

    override fun invoke(colorRes: Int) {
        val color: Int = activity.getColor(colorRes)
        val oldPosition: Int = activity.selectedColorPosition
        // The new value is derived from colorRes; the old one is kept so its item can be
        // redrawn.
        activity.selectedColorPosition = PdfEditHandleBar.INK_COLORS.indexOf(colorRes)

        // The !! throws a NullPointerException if the style model's paint has no value yet.
        val paint: Paint = activity.styleModelLazy.value.paint.value!!
        paint.setColor(color)

        val binding = activity.binding
        val adapter = binding.editHandleBar.barBinding.palette.adapter
        adapter?.notifyItemChanged(oldPosition)
        adapter?.notifyItemChanged(activity.selectedColorPosition)
    }
}
