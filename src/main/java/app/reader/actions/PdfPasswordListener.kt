package app.reader.actions

import androidx.fragment.app.DialogFragment
import app.tasks.ClickDebouncer
import app.ui.dialog.PasswordDialog
import pdf.free.pdfreaderfree.reader.pdf.view.lovepdf.R
import pdf.free.pdfreaderfree.reader.pdf.view.lovepdf.ui.reader.LitePdfPDFReaderActivity

/**
 * The reader's password dialog: the right password unlocks the document and opens it, a wrong one is
 * refused with a message and the dialog stays; cancel, or leaving the dialog, closes the reader.
 */
class PdfPasswordListener(
    private val activity: LitePdfPDFReaderActivity,
) : PasswordDialog.Listener {
    private var pendingCode = 0

    override fun onPasswordAction(dialog: PasswordDialog, id: Int, input: String) {
        if (ClickDebouncer.isBlocked()) return
        if (id == R.id.dialog_confirm_yes) {
            if (input.isEmpty()) return
            val core = activity.pageRenderer ?: return
            val ok = synchronized(core) { core.document.authenticatePassword(input) }
            if (ok) {
                activity.viewModel().passwordRequested = false
                // Only a button that closes the dialog is recorded, so a later dismissal of a dialog
                // left open (a wrong password) is a cancel.
                pendingCode = id
                dialog.dismiss()
                activity.passwordDialog = null
                activity.onDocumentReady()
            } else {
                dialog.showMessage(activity.getString(R.string.quality_customize_error))
            }
        } else if (id == R.id.dialog_confirm_no) {
            pendingCode = id
            dialog.dismiss()
            activity.passwordDialog = null
            activity.finish()
        }
    }

    override fun onDialogButton(dialog: DialogFragment, which: Int) {
    }

    override fun onDismiss(dialog: DialogFragment) {
        // A dismiss with no button pressed is a cancel: the locked document can't be shown.
        if (pendingCode == 0) {
            activity.passwordDialog = null
            activity.finish()
        } else {
            pendingCode = 0
        }
    }
}
