package pe

import android.content.DialogInterface
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import app.observer.DialogResultListener
import pdf.free.pdfreaderfree.reader.pdf.view.lovepdf.R

/**
 * The views of the home screen's prompts (layout dialog_prompt): a title, a message and up to three
 * buttons. A button given no text stays hidden.
 */
internal class PromptViews(inflater: LayoutInflater, container: ViewGroup?) {
    val root: View = inflater.inflate(R.layout.dialog_prompt, container, false)
    val positive: TextView = root.findViewById(R.id.prompt_positive)
    val negative: TextView = root.findViewById(R.id.prompt_negative)
    val neutral: TextView = root.findViewById(R.id.prompt_neutral)

    fun bind(title: Int, message: Int, positiveText: Int, negativeText: Int = 0, neutralText: Int = 0): PromptViews {
        root.findViewById<TextView>(R.id.prompt_title).setText(title)
        root.findViewById<TextView>(R.id.prompt_message).setText(message)
        positive.setText(positiveText)
        if (negativeText != 0) {
            negative.setText(negativeText)
            negative.visibility = View.VISIBLE
        }
        if (neutralText != 0) {
            neutral.setText(neutralText)
            neutral.visibility = View.VISIBLE
        }
        return this
    }
}

/** True while another dialog of the activity is on screen, so prompts do not pile up. */
internal fun hasDialogShowing(fragmentManager: androidx.fragment.app.FragmentManager): Boolean =
    fragmentManager.fragments.any { it is androidx.fragment.app.DialogFragment && it.isAdded && it.showsDialog }

/**
 * A prompt of the home screen that tells [resultListener] when it goes away; [showIn] shows it under
 * [dialogTag] unless the screen's state is already saved.
 */
abstract class PromptDialog(private val dialogTag: String) : DialogFragment() {

    @JvmField
    var resultListener: DialogResultListener? = null

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        resultListener?.onDialogDismiss(this)
    }

    fun showIn(fragmentManager: FragmentManager) {
        if (!fragmentManager.isStateSaved) {
            showNow(fragmentManager, dialogTag)
        }
    }
}
