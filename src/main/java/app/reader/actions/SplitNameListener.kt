package app.reader.actions

import androidx.fragment.app.DialogFragment
import app.ui.dialog.PasswordDialog
import pdf.free.pdfreaderfree.reader.pdf.view.lovepdf.R
import pdf.free.pdfreaderfree.reader.pdf.view.lovepdf.ui.reader.SplitFileFragment

/**
 * Listener of the split screen's name dialog: OK with a name starts writing the chosen [pages] under it;
 * a name already taken keeps the dialog open with a message.
 */
class SplitNameListener(
    private val fragment: SplitFileFragment,
    private val pages: ArrayList<Int>,
) : PasswordDialog.Listener {

    override fun onPasswordAction(dialog: PasswordDialog, id: Int, input: String) {
        if (id == R.id.dialog_confirm_yes) {
            val name = input.trim()
            if (name.isEmpty()) return
            val context = fragment.context ?: return
            if (SplitFileFragment.startPdfCopy(fragment, context, name, pages)) {
                dialog.dismiss()
            } else {
                dialog.showMessage(context.getString(R.string.file_name_exists))
            }
        } else if (id == R.id.dialog_confirm_no) {
            dialog.dismiss()
        }
    }

    override fun onDialogButton(dialog: DialogFragment, which: Int) = Unit

    override fun onDismiss(dialog: DialogFragment) = Unit
}
