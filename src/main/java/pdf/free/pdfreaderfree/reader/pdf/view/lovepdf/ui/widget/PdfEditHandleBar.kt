package pdf.free.pdfreaderfree.reader.pdf.view.lovepdf.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ui.editbar.PdfEditHandleBarDeleteAction
import app.ui.editbar.PdfEditHandleBarListener
import app.ui.editbar.PdfEditHandleBarSelectionGuard
import app.ui.editbar.PdfEditHandleBarViewClickAction
import com.blankj.utilcode.util.ToastUtils
import dimen.ResourceHelper
import pdf.free.pdfreaderfree.reader.pdf.view.lovepdf.R

/**
 * The reader's annotation bar: the tools (highlight, underline, strike-out, ink, copy) that call the
 * screen's [PdfEditHandleBarListener], the ink colour palette, and the delete and layer controls, which
 * only work while selected (an annotated page is shown) and go to [listener].
 */
class PdfEditHandleBar @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs) {

    interface Listener {
        fun onDelete()
        fun onRotate() {}
        fun onSave() {}
        fun onViewClick()
        fun onZoom() {}
    }

    /** The bar's own views that the screen reads. */
    class BarBinding(
        val deleteIcon: CheckableImageView,
        val deleteText: AppCompatTextView,
        val layerIcon: CheckableImageView,
        val layerText: AppCompatTextView,
        val palette: RecyclerView,
    )

    var listener: Listener? = null
    private var editHandler: PdfEditHandleBarListener? = null
    private val tools = ArrayList<AppCompatTextView>()

    val barBinding: BarBinding

    init {
        orientation = VERTICAL
        val palette = RecyclerView(context).apply {
            layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        }
        addView(palette, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
        val row = LinearLayout(context).apply { gravity = Gravity.CENTER_VERTICAL }
        addView(row, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
        fun tool(text: Int, pick: PdfEditHandleBarListener.() -> Unit) {
            val view = AppCompatTextView(context).apply {
                setText(text)
                gravity = Gravity.CENTER
                setPadding(12, 24, 12, 24)
                setOnClickListener {
                    val selected = !isSelected
                    tools.forEach { it.isSelected = false }
                    isSelected = selected
                    editHandler?.pick()
                }
            }
            tools.add(view)
            row.addView(view, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
        }
        tool(R.string.edit_highlight) { pickHighlight() }
        tool(R.string.edit_underline) { pickUnderline() }
        tool(R.string.edit_strike_out) { pickStrikeOut() }
        tool(R.string.edit_ink) { pickInk() }
        tool(R.string.edit_copy) { pickCopy() }
        val deleteIcon = CheckableImageView(context, null).apply { setImageResource(android.R.drawable.ic_menu_delete) }
        val deleteText = AppCompatTextView(context).apply { setText(R.string.edit_delete) }
        val layerIcon = CheckableImageView(context, null).apply { setImageResource(android.R.drawable.ic_menu_agenda) }
        val layerText = AppCompatTextView(context).apply { setText(R.string.edit_layers) }
        for (view in listOf(deleteIcon, deleteText, layerIcon, layerText)) {
            row.addView(view, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT))
        }
        barBinding = BarBinding(deleteIcon, deleteText, layerIcon, layerText, palette)
        val delete = PdfEditHandleBarSelectionGuard(deleteIcon, PdfEditHandleBarDeleteAction(this), this)
        val viewClick = PdfEditHandleBarViewClickAction(this)
        val layers = PdfEditHandleBarSelectionGuard(layerIcon, { viewClick(layerIcon) }, this)
        deleteIcon.setOnClickListener(delete)
        deleteText.setOnClickListener(delete)
        layerIcon.setOnClickListener(layers)
        layerText.setOnClickListener(layers)
    }

    fun setPdfEditHandler(handler: PdfEditHandleBarListener) {
        editHandler = handler
    }

    /** No tool chosen. */
    fun resetSelection() {
        tools.forEach { it.isSelected = false }
    }

    /** Shows the bar's state again after an annotation was added. */
    fun refreshState() {
        barBinding.deleteIcon.isSelected = true
        barBinding.deleteText.isSelected = true
        barBinding.layerIcon.isSelected = true
        barBinding.layerText.isSelected = true
    }

    /** Back to its first state: no tool, palette hidden. */
    fun reset() {
        resetSelection()
        collapse()
    }

    /** Shows the colour palette. */
    fun expand() {
        barBinding.palette.visibility = VISIBLE
    }

    /** Hides the colour palette. */
    fun collapse() {
        barBinding.palette.visibility = GONE
    }

    companion object {
        /** The ink palette, colour resource ids. */
        @JvmField
        val INK_COLORS: Array<Int> = arrayOf(
            R.color.palette_red, R.color.palette_yellow, R.color.palette_green,
            R.color.palette_blue, R.color.palette_black,
        )

        @JvmStatic
        fun toastProvider(bar: PdfEditHandleBar): ToastUtils = ToastUtils()
            .setGravity(Gravity.TOP or Gravity.CENTER_HORIZONTAL, 0, ResourceHelper.dpToPx(bar.context, 76))
            .setBgResource(R.drawable.bg_toast)
            .setTextColor(android.graphics.Color.WHITE)
    }
}
