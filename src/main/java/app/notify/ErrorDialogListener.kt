package app.notify

import android.app.Activity
import androidx.fragment.app.DialogFragment
import app.observer.DialogResultListener

/**
 * Listener of a message dialog: any button closes it. Once it is gone, [action] runs; without an
 * action the [activity] is finished, for messages after which the screen has nothing to show.
 */
class ErrorDialogListener @JvmOverloads constructor(
    private val activity: Activity,
    private val action: (() -> Unit)? = null,
) : DialogResultListener {

    override fun onButtonClick(dialog: DialogFragment, which: Int) {
        dialog.dismiss()
    }

    override fun onDialogDismiss(dialog: DialogFragment) {
        val action = this.action
        if (action != null) {
            action()
        } else {
            activity.finish()
        }
    }
}
