package pe

import android.Manifest
import android.app.Activity
import android.content.DialogInterface
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import app.observer.DialogResultListener
import pdf.free.pdfreaderfree.reader.pdf.view.lovepdf.R

/**
 * Explains why the app asks for access to the device's files, after the user turned the request
 * down. "Allow" reaches the host's [DialogResultListener] as BUTTON_POSITIVE (ask again), "Not now"
 * as BUTTON_NEUTRAL (go on without access). The dialog stays open while the user is in the system
 * settings; [dismiss] closes it once access is granted.
 */
class CloudLoginDialog : DialogFragment() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        isCancelable = false
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val views = PromptViews(inflater, container).bind(
            R.string.storage_prompt_title, R.string.storage_prompt_message,
            R.string.storage_prompt_allow, neutralText = R.string.storage_prompt_later
        )
        views.positive.setOnClickListener { host()?.onButtonClick(this, DialogInterface.BUTTON_POSITIVE) }
        views.neutral.setOnClickListener {
            dismissAllowingStateLoss()
            host()?.onButtonClick(this, DialogInterface.BUTTON_NEUTRAL)
        }
        return views.root
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        host()?.onDialogDismiss(this)
    }

    private fun host(): DialogResultListener? = activity as? DialogResultListener

    fun show(fragmentManager: FragmentManager) {
        if (!fragmentManager.isStateSaved) {
            show(fragmentManager, TAG)
        }
    }

    companion object {
        private const val TAG = "storage_permission"

        /** Closes [dialog] once the app has access to the files; true when it was closed. */
        @JvmStatic
        fun dismiss(activity: Activity, dialog: CloudLoginDialog?): Boolean {
            if (dialog == null || !hasFileAccess(activity)) {
                return false
            }
            dialog.dismissAllowingStateLoss()
            return true
        }

        private fun hasFileAccess(activity: Activity): Boolean =
            if (Build.VERSION.SDK_INT >= 30) {
                Environment.isExternalStorageManager()
            } else {
                ContextCompat.checkSelfPermission(activity, Manifest.permission.READ_EXTERNAL_STORAGE) ==
                    PackageManager.PERMISSION_GRANTED
            }
    }
}
