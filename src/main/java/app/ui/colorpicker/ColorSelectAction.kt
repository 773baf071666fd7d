package app.ui.colorpicker

import app.reader.actions.ColorChangeHandler
import pdf.free.pdfreaderfree.reader.pdf.view.lovepdf.ui.reader.LitePdfPDFReaderActivity

/** A swatch tapped: its colour (a colour resource id) becomes the ink colour. */
class ColorSelectAction(
    private val holder: ColorViewHolder,
    private val colorRes: Int,
) : () -> Unit {
    override fun invoke() {
        holder.viewModel.selectedColor = colorRes
        val activity = holder.itemView.context as? LitePdfPDFReaderActivity ?: return
        ColorChangeHandler(activity).invoke(colorRes)
    }
}
