/*
 * Saves a scanned document under the title typed into the dialog. Only the confirm button acts. A
 * blank title leaves the dialog open; otherwise the rename runs on the IO dispatcher. The dialog
 * is then dismissed back in the lifecycle scope, and a failed rename shows a short toast.
 */
package app.reader.actions

import android.content.res.Resources
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.lifecycleScope
import app.printing.DocFileRenamer
import app.ui.dialog.PasswordDialog
import com.blankj.utilcode.util.StringUtils
import com.blankj.utilcode.util.ToastUtils
import com.blankj.utilcode.util.Utils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import pdf.free.pdfreaderfree.reader.pdf.view.lovepdf.ui.reader.LitePdfDocScannerResultActivity

/** Handles save/cancel interactions from the save-scan-title dialog. */
internal class ScannerResultDialogListener(
    private val activity: LitePdfDocScannerResultActivity,
) : PasswordDialog.Listener {

    override fun onDialogButton(view: DialogFragment, viewId: Int) {
        // No-op in this dialog usage.
    }

    override fun onDismiss(view: DialogFragment) {
        // No-op in this dialog usage.
    }

    override fun onPasswordAction(dialog: PasswordDialog, buttonId: Int, input: String) {
        // Confirm button; any other button dismisses the dialog.
        if (buttonId == 2131362326) {
            // Trimming first means input made only of spaces counts as empty and becomes null.
            val title = input?.trim()?.ifEmpty { null }
            if (title == null) return
            activity.lifecycleScope.launch {
                val saved = withContext(Dispatchers.IO) {
                    val viewModel = activity.viewModel()
                    // A missing intent gives null, and a missing extra gives 0.
                    val id = activity.intent?.getLongExtra("xnvsYLtP", 0L)
                    runBlocking { DocFileRenamer.rename(title, viewModel, id) }
                }
                dialog.dismiss()
                // Only a failure gives feedback; on success the dialog simply closes.
                if (!saved) {
                    val message = try {
                        StringUtils.format(Utils.getApp().getString(2131820958), null)
                    } catch (e: Resources.NotFoundException) {
                        e.printStackTrace()
                        // If the resource lookup fails, the toast shows the numeric id as text.
                        2131820958.toString()
                    }
                    ToastUtils.showShort(message)
                }
            }
        } else {
            dialog.dismiss()
        }
    }
}
