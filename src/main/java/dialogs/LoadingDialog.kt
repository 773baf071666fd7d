package dialogs

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import pdf.free.pdfreaderfree.reader.pdf.view.lovepdf.R

/**
 * Shown while work runs: [title] and [message]. When [cancelable], back or a touch outside closes
 * it and runs [onCancel]; [onDismiss] runs whenever it goes away.
 */
class LoadingDialog(
    private val title: String,
    message: String,
    private val cancelable: Boolean,
    private val onDismiss: (() -> Unit)? = null,
    private val onCancel: (() -> Unit)? = null,
) : DialogFragment() {

    private var message: String? = message
    private var messageView: TextView? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        isCancelable = cancelable
        val view = inflater.inflate(R.layout.dialog_loading, container, false)
        view.findViewById<TextView>(R.id.dialog_title).text = title
        messageView = view.findViewById(R.id.dialog_message)
        setMessage(message)
        return view
    }

    override fun onDestroyView() {
        super.onDestroyView()
        messageView = null
    }

    /** Replaces the message, now or when the view is made. */
    fun setMessage(msg: String?) {
        message = msg
        messageView?.text = msg
    }

    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        onCancel?.invoke()
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        onDismiss?.invoke()
    }

    fun show(fm: FragmentManager) {
        show(fm, LoadingDialog::class.java.simpleName)
    }
}
