package pe

import android.app.Activity
import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import app.observer.DialogResultListener
import app.pdf.ui.RefreshDocumentsTask
import pdf.free.pdfreaderfree.reader.pdf.view.lovepdf.R

/**
 * Says why the app needs access to the device's files. Its buttons reach the host activity's
 * [DialogResultListener] as DialogInterface.BUTTON_POSITIVE (ask again) or BUTTON_NEUTRAL (not now).
 */
class StoragePermissionDialog : DialogFragment() {

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val report = DialogInterface.OnClickListener { _, which ->
            (activity as? DialogResultListener)?.onButtonClick(this, which)
        }
        return AlertDialog.Builder(requireContext())
            .setTitle(R.string.storage_permission_title)
            .setMessage(R.string.storage_permission_message)
            .setPositiveButton(R.string.storage_permission_allow, report)
            .setNeutralButton(R.string.storage_permission_later, report)
            .create()
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        (activity as? DialogResultListener)?.onDialogDismiss(this)
    }

    fun show(fm: FragmentManager) {
        show(fm, "CloudLoginDialog")
    }

    companion object {
        /**
         * Closes [dialog] when it is showing on [activity] and the files can be read now (access was
         * given meanwhile); true when it was closed.
         */
        @JvmStatic
        fun dismiss(activity: Activity, dialog: StoragePermissionDialog?): Boolean {
            if (dialog == null || activity.isFinishing || !dialog.isAdded) return false
            if (!RefreshDocumentsTask.canReadStorage(activity)) return false
            dialog.dismissAllowingStateLoss()
            return true
        }
    }
}
