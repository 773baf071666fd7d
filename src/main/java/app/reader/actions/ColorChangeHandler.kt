package app.reader.actions

import android.graphics.Paint
import pdf.free.pdfreaderfree.reader.pdf.view.lovepdf.ui.reader.LitePdfPDFReaderActivity
import pdf.free.pdfreaderfree.reader.pdf.view.lovepdf.ui.widget.PdfEditHandleBar

class ColorChangeHandler(
    private val activity: LitePdfPDFReaderActivity,
) : (Int) -> Unit {

    override fun invoke(colorIndex: Int) {
        val color: Int = activity.getColor(colorIndex)
        val oldScroll: Int = activity.pendingScroll
        // The new value is derived from colorIndex; the old one is kept so its item can be
        // redrawn.
        activity.pendingScroll = PdfEditHandleBar.INK_COLORS.indexOf(colorIndex)

        val paint: Paint = activity.styleModelLazy.value.paint.value!!
        paint.setColor(color)

        val binding = activity.binding
        val adapter = binding.editHandleBar.barBinding.palette.adapter
        // Both the old and new positions are notified, so the previous highlight clears and the
        // new one draws.
        adapter?.notifyItemChanged(oldScroll)
        adapter?.notifyItemChanged(activity.pendingScroll)
    }
}
