/*
 * newInstance packs the message and a name into the fragment arguments and sets cancelability;
 * onCreateView reads them back to fill the text and wire the buttons. Continue posts a
 * ProductEvent carrying that name to the shared event bus view model, keyed by the ProductEvent
 * class name, and then closes; close only dismisses.
 */
package dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import app.eventbus.EventBusHolder
import event.ProductEvent
import pdf.free.pdfreaderfree.reader.pdf.view.lovepdf.R

/**
 * Shown when a purchase did not go through: the plan's message, and a button to try again, which posts
 * a [ProductEvent] named by the dialog's tag.
 */
class CancelDialog : DialogFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.dialog_cancel_subscription, container, false)
        // Throws when no arguments were set; newInstance is where they are put.
        val args = requireArguments()
        view.findViewById<TextView>(R.id.cancel_message).text = args.getString(ARG_MESSAGE)
        // With no event bus view model the post is skipped but the dialog still closes; a missing
        // name is sent as an empty string.
        view.findViewById<View>(R.id.cancel_continue).setOnClickListener {
            (EventBusHolder.EventBusStoreOwner.findViewModel() as EventBusHolder.EventBusViewModel?)
                ?.postEvent(ProductEvent(args.getString(ARG_NAME).orEmpty()), ProductEvent::class.java.name)
            dismissAllowingStateLoss()
        }
        view.findViewById<View>(R.id.cancel_close).setOnClickListener { dismissAllowingStateLoss() }
        return view
    }

    fun show(fm: FragmentManager) {
        show(fm, "CancelDialog")
    }

    companion object {
        private const val ARG_MESSAGE = "message"
        private const val ARG_NAME = "name"

        @JvmStatic
        fun newInstance(message: String, name: String, cancelable: Boolean): CancelDialog {
            val dialog = CancelDialog()
            dialog.arguments = Bundle().apply {
                putString(ARG_MESSAGE, message)
                putString(ARG_NAME, name)
            }
            dialog.isCancelable = cancelable
            return dialog
        }
    }
}
