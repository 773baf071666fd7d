package app.home

import androidx.fragment.app.DialogFragment
import app.observer.DialogResultListener
import hf.Analytics
import pe.DefaultOpenDialog

/** Logs a "set as default reader" prompt closed without its button. */
class SetDefaultOpenDialogListener : DialogResultListener {
    override fun onButtonClick(dialog: DialogFragment, which: Int) {}

    override fun onDialogDismiss(dialog: DialogFragment) {
        if (dialog is DefaultOpenDialog && !dialog.clicked) {
            Analytics.logEvent("set_default_open_cancel")
        }
    }
}
