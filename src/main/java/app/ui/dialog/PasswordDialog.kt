package app.ui.dialog

import android.content.DialogInterface
import android.os.Bundle
import android.text.InputType
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import pdf.free.pdfreaderfree.reader.pdf.view.lovepdf.R

/**
 * A dialog that asks for one line of text: a password when a [message] is given (the prompt; the
 * field hides what is typed and [fileName] names the file in its hint), otherwise a name, with the
 * field starting at [fileName]. Confirm (R.id.dialog_confirm_yes, showing [positiveText] or "OK")
 * and cancel (R.id.dialog_confirm_no) go to [listener] with the typed text; the listener closes the
 * dialog when it should close.
 */
class PasswordDialog(
    private val title: String,
    message: String? = null,
    private val cancelable: Boolean = true,
    private val fileName: String? = null,
    private val positiveText: String? = null,
    private val listener: Listener?,
) : DialogFragment() {

    /** What the dialog's buttons, cancel and dismissal report. */
    interface Listener {
        /** Button [id] was pressed with [input] in the text field. */
        fun onPasswordAction(dialog: PasswordDialog, id: Int, input: String)

        /** The dialog was cancelled (back or a touch outside): [which] is BUTTON_NEGATIVE. */
        fun onDialogButton(dialog: DialogFragment, which: Int)

        fun onDismiss(dialog: DialogFragment)
    }

    private val asksPassword = message != null
    private var message: String? = message
    private var messageView: TextView? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        isCancelable = cancelable
        val view = inflater.inflate(R.layout.dialog_password, container, false)
        view.findViewById<TextView>(R.id.dialog_title).text = title
        messageView = view.findViewById(R.id.dialog_message)
        showMessage(message)
        val input = view.findViewById<EditText>(R.id.dialog_input)
        if (asksPassword) {
            input.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD
            input.hint = fileName
        } else if (fileName != null) {
            input.setText(fileName)
            input.setSelection(fileName.length)
        }
        val confirmButton = view.findViewById<TextView>(R.id.dialog_confirm_yes)
        if (positiveText != null) {
            confirmButton.text = positiveText
        }
        val onClick = View.OnClickListener { button ->
            val listener = this.listener
            if (listener != null) {
                listener.onPasswordAction(this, button.id, input.text.toString())
            } else {
                dismiss()
            }
        }
        confirmButton.setOnClickListener(onClick)
        view.findViewById<TextView>(R.id.dialog_confirm_no).setOnClickListener(onClick)
        return view
    }

    override fun onDestroyView() {
        super.onDestroyView()
        messageView = null
    }

    /** Shows [msg] under the title (for example why the password was refused); null hides it. */
    fun showMessage(msg: String?) {
        message = msg
        messageView?.let {
            it.text = msg
            it.visibility = if (msg == null) View.GONE else View.VISIBLE
        }
    }

    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        listener?.onDialogButton(this, DialogInterface.BUTTON_NEGATIVE)
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        listener?.onDismiss(this)
    }

    fun show(fm: FragmentManager) {
        show(fm, PasswordDialog::class.java.simpleName)
    }
}
