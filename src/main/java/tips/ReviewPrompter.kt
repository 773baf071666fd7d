package tips

import androidx.fragment.app.DialogFragment

/** The review prompt shown over the reader, if one is showing; leaving the reader closes it. */
object ReviewPrompter {
    var dialog: DialogFragment? = null

    @JvmStatic
    fun dismiss() {
        dialog?.dismissAllowingStateLoss()
        dialog = null
    }
}
