package pdf.free.pdfreaderfree.reader.pdf.view.lovepdf.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatImageView
import app.ui.editbar.PdfEditToolBarListener
import com.google.android.material.button.MaterialButton
import pdf.free.pdfreaderfree.reader.pdf.view.lovepdf.R

/**
 * The reader's edit tool bar: close, undo, redo and save. Its buttons call [listener], which
 * [setToolbarHandle] points at the screen (close asks to leave, save saves).
 */
class PdfEditToolBar @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs) {

    interface Listener {
        fun onSave()
        fun onClose()
        fun onUndo()
        fun onRedo()
    }

    var listener: Listener? = null

    private val closeButton = AppCompatImageView(context).apply {
        setImageResource(android.R.drawable.ic_menu_close_clear_cancel)
        contentDescription = context.getString(R.string.edit_close)
    }
    private val undoButton = AppCompatImageView(context).apply {
        setImageResource(android.R.drawable.ic_menu_revert)
        contentDescription = context.getString(R.string.edit_undo)
    }
    private val redoButton = AppCompatImageView(context).apply {
        setImageResource(android.R.drawable.ic_menu_revert)
        scaleX = -1f
        contentDescription = context.getString(R.string.edit_redo)
    }
    private val saveButton = MaterialButton(context).apply { setText(R.string.edit_save) }

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL
        val size = (40 * resources.displayMetrics.density).toInt()
        addView(closeButton, LayoutParams(size, size))
        addView(undoButton, LayoutParams(size, size))
        addView(redoButton, LayoutParams(size, size))
        addView(saveButton, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
        // The listener is read on each click, so one set later takes effect.
        closeButton.setOnClickListener { listener?.onClose() }
        undoButton.setOnClickListener { listener?.onUndo() }
        redoButton.setOnClickListener { listener?.onRedo() }
        saveButton.setOnClickListener { listener?.onSave() }
        updateButtons(false, false, false)
    }

    fun setToolbarHandle(handle: PdfEditToolBarListener) {
        listener = object : Listener {
            override fun onSave() = handle.saveFile()
            override fun onClose() = handle.confirmExit()
            override fun onUndo() = handle.undo()
            override fun onRedo() = handle.redo()
        }
    }

    fun updateButtons(canUndo: Boolean, canRedo: Boolean, hasChanges: Boolean) {
        undoButton.isEnabled = canUndo
        undoButton.alpha = if (canUndo) 1f else 0.3f
        redoButton.isEnabled = canRedo
        redoButton.alpha = if (canRedo) 1f else 0.3f
        saveButton.isEnabled = hasChanges
    }
}
