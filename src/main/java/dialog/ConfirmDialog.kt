package dialog

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import app.observer.DialogResultListener
import pdf.free.pdfreaderfree.reader.pdf.view.lovepdf.R

/**
 * A message or a question: [title], [content] and buttons. The confirm button (R.id.button_confirm)
 * shows [confirm] ("OK" when null), tinted with [buttonColor] when given. The second button
 * (R.id.button_dialog_save) shows [cancel] ("Cancel" when null) and is there only when a button
 * text was given; a plain message has the confirm button alone. A press goes to [listener] with the
 * button's view id, and the listener closes the dialog; with no listener a press just closes it.
 */
class ConfirmDialog @JvmOverloads constructor(
    private val title: String,
    private val content: String,
    private val listener: DialogResultListener?,
    private val confirm: String? = null,
    private val cancel: String? = null,
    private val buttonColor: Int? = null,
) : DialogFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.dialog_confirm, container, false)
        view.findViewById<TextView>(R.id.dialog_title).text = title
        view.findViewById<TextView>(R.id.dialog_content).text = content
        val confirmButton = view.findViewById<TextView>(R.id.button_confirm)
        if (confirm != null) {
            confirmButton.text = confirm
        }
        if (buttonColor != null) {
            confirmButton.setTextColor(buttonColor)
        }
        val cancelButton = view.findViewById<TextView>(R.id.button_dialog_save)
        if (confirm == null && cancel == null) {
            cancelButton.visibility = View.GONE
        } else if (cancel != null) {
            cancelButton.text = cancel
        }
        val onClick = View.OnClickListener { button -> onButton(button.id) }
        confirmButton.setOnClickListener(onClick)
        cancelButton.setOnClickListener(onClick)
        return view
    }

    private fun onButton(id: Int) {
        val listener = this.listener
        if (listener != null) {
            listener.onButtonClick(this, id)
        } else {
            dismiss()
        }
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        listener?.onDialogDismiss(this)
    }

    fun show(fm: FragmentManager) {
        show(fm, ConfirmDialog::class.java.simpleName)
    }
}
