package app.observer

import androidx.fragment.app.DialogFragment

/** Receives what happened to a dialog: a button press, then its dismissal. */
interface DialogResultListener {

    /**
     * A button of [dialog] was pressed. [which] is the view id of the button for the app's own
     * dialogs, or a DialogInterface.BUTTON_* value for the permission dialogs. The listener
     * dismisses the dialog when it should close.
     */
    fun onButtonClick(dialog: DialogFragment, which: Int)

    /** [dialog] went away, by a button or by being cancelled. */
    fun onDialogDismiss(dialog: DialogFragment)
}
