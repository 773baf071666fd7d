/*
 * Fills the two TextViews of dialog_price with the constructor's strings and lets the close view
 * dismiss the dialog. Because the callback runs from onDismiss, onDismissed fires however the
 * dialog goes away, not only on the close tap.
 */
package dialog

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import pdf.free.pdfreaderfree.reader.pdf.view.lovepdf.R

/** Shows two price lines; [onDismissed] runs when it closes. */
class PriceDialogFragment(
    private val firstLine: String = "",
    private val secondLine: String = "",
    private val onDismissed: (() -> Unit)? = null,
) : DialogFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.dialog_price, container, false)
        view.findViewById<TextView>(R.id.price_first).text = firstLine
        view.findViewById<TextView>(R.id.price_second).text = secondLine
        // Allowing state loss lets the close tap dismiss even after the host has saved its state.
        view.findViewById<View>(R.id.price_close).setOnClickListener { dismissAllowingStateLoss() }
        return view
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        onDismissed?.invoke()
    }

    fun show(fm: FragmentManager) {
        show(fm, "PriceDialogFragment")
    }
}
