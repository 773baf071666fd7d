/*
 * Gathers a password for each file to be merged by opening a ReaderCore per file and suspending on
 * a PasswordDialog for each protected one. It returns file and password pairs in input order, with
 * an empty password for unprotected files. It returns null when a dialog result's second value is
 * true, and an empty list when a dialog yields no password.
 */
package app.reader.actions

import app.reader.view.ReaderCore
import app.ui.dialog.PasswordDialog
import kotlinx.coroutines.suspendCancellableCoroutine
import pdf.free.pdfreaderfree.reader.pdf.view.lovepdf.R
import pdf.free.pdfreaderfree.reader.pdf.view.lovepdf.ui.reader.LitePdfMergeActivity
import java.io.File

class PdfPasswordCollector(
    private val files: List<File>,
    private val activity: LitePdfMergeActivity,
) {
    suspend fun collect(): List<Pair<File, String>>? {
        val withPasswords = ArrayList<Pair<File, String>>()
        for (file in files) {
            val core = ReaderCore(file.absolutePath)
            try {
                val needsPassword = synchronized(core) {
                    core.document.needsPassword()
                }
                if (!needsPassword) {
                    withPasswords.add(file to "")
                    continue
                }
                // The coroutine stays suspended until cont is resumed, and only
                // MergeDialogListener holds cont.
                val pair = suspendCancellableCoroutine<Pair<String?, Boolean>> { cont ->
                    val title = activity.getString(R.string.enter_password)
                    val message = activity.getString(R.string.decrypt_pdf_error)
                    PasswordDialog(
                        title,
                        message,
                        true,
                        fileName = file.name.substringBefore("."),
                        listener = MergeDialogListener(activity, core, cont),
                    ).show(activity.supportFragmentManager)
                }
                if (pair.second) return null
                val password = pair.first ?: return emptyList()
                withPasswords.add(file to password)
            } finally {
                // Closes each document, including on early return or coroutine cancellation.
                core.close()
            }
        }
        return withPasswords
    }
}
