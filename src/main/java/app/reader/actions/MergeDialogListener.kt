/*
 * Handles the password dialog shown while merging, and resumes a waiting coroutine with a pair.
 * The pair holds the accepted password, or null, and a flag that is true only when checking the
 * password threw. A wrong password keeps the dialog open and shows an error. Cancel or any other
 * dismissal resumes with null and false.
 */
package app.reader.actions

import androidx.fragment.app.DialogFragment
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.withCreated
import app.tasks.ClickDebouncer
import app.ui.dialog.PasswordDialog
import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import pdf.free.pdfreaderfree.reader.pdf.view.lovepdf.R
import pdf.free.pdfreaderfree.reader.pdf.view.lovepdf.ui.reader.LitePdfMergeActivity
import app.reader.view.ReaderCore

internal class MergeDialogListener(
    private val activity: LitePdfMergeActivity,
    private val core: ReaderCore,
    private val resultChannel: CancellableContinuation<Pair<String?, Boolean>>,
) : PasswordDialog.Listener {
    /** A confirm is being checked; onDismiss leaves the result to it. */
    private var processing = false

    override fun onPasswordAction(dialog: PasswordDialog, id: Int, input: String) {
        if (ClickDebouncer.isBlocked()) {
            return
        }
        // A confirm with empty input falls through both branches and does nothing, leaving the
        // dialog open.
        if (id == R.id.dialog_confirm_yes && input.isNotEmpty()) {
            activity.lifecycleScope.launch {
                // A second confirm arriving while a check is still running is ignored.
                if (processing) {
                    return@launch
                }
                processing = true
                // Null here stands for a check that threw, which is distinct from false, which is
                // a rejected password.
                val success: Boolean? = try {
                    withContext(Dispatchers.IO) {
                        core.document.authenticatePassword(input)
                    }
                } catch (e: Throwable) {
                    e.printStackTrace()
                    null
                }
                // The block waits until the activity is at least created before touching the
                // dialog or publishing.
                activity.lifecycle.withCreated {
                    when (success) {
                        true -> {
                            dialog.dismiss()
                            publishResult(input to false)
                        }
                        false -> {
                            val err = dialog.context?.getString(R.string.quality_customize_error)
                            dialog.showMessage(err)
                        }
                        null -> {
                            dialog.dismiss()
                            publishResult(null to true)
                        }
                    }
                }
                // A dismissal reaching onDismiss after this reset calls publishResult again, but
                // the isActive check drops it because the continuation was already resumed.
                processing = false
            }
        } else if (id == R.id.dialog_confirm_no) {
            dialog.dismiss()
            publishResult(null to false)
        }
    }

    override fun onDismiss(dialog: DialogFragment) {
        // Any dismissal cancels, unless a confirm is being checked: its own result follows.
        if (!processing) {
            publishResult(null to false)
        }
    }

    override fun onDialogButton(dialog: DialogFragment, resultCode: Int) = Unit

    /**
     * Confirm, cancel and onDismiss can all land here for one dialog. A continuation may be
     * resumed only once, so only the first result is delivered.
     */
    private fun publishResult(result: Pair<String?, Boolean>) {
        if (resultChannel.isActive) {
            resultChannel.resume(result)
        }
    }
}
