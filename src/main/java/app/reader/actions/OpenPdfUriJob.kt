/*
 * Opens a PDF from a URI for the reader activity: run resolves the URI to a file path, checks that
 * the file has data, builds a ReaderCore and stores it on both the activity and its view model.
 * Any throwable raised during that work is caught and passed to showErrorAndFinish on the main
 * thread. Otherwise checkPasswordAndLoad runs there, and it reports an empty document, opens a
 * single password dialog, or calls onDocumentReady. run must be called from a coroutine, and
 * dialog and view work is switched to Dispatchers.Main.
 */
package app.reader.actions

import android.net.Uri
import android.view.View
import app.files.PdfPathResolver
import app.notify.ErrorDialogListener
import app.reader.view.ReaderCore
import app.ui.dialog.PasswordDialog
import com.blankj.utilcode.util.ToastUtils
import dialog.ConfirmDialog
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import pdf.free.pdfreaderfree.reader.pdf.view.lovepdf.ApplicationLitePdf
import pdf.free.pdfreaderfree.reader.pdf.view.lovepdf.R
import pdf.free.pdfreaderfree.reader.pdf.view.lovepdf.ui.reader.LitePdfPDFReaderActivity
import java.io.File
import java.io.FileInputStream

class OpenPdfUriJob(
    private val uri: Uri,
    private val activity: LitePdfPDFReaderActivity,
) {
    suspend fun run() {
        val caught: Throwable? = try {
            val path = PdfPathResolver.resolve(ApplicationLitePdf.instance, uri)
            activity.filePath = path
            var hasData = false
            if (path != null) {
                var stream: FileInputStream? = null
                // available is null when opening or sizing the file throws an Exception, which
                // leaves hasData false; any other Throwable closes the stream and reaches the
                // outer catch.
                val available = try {
                    stream = FileInputStream(File(path))
                    stream.available()
                } catch (e: Exception) {
                    stream?.close()
                    null
                } catch (t: Throwable) {
                    stream?.close()
                    throw t
                }
                if (available != null) {
                    stream?.close()
                    // For example, a zero-byte file gives available 0, so hasData stays false and
                    // the load-failure dialog is shown.
                    hasData = available > 0
                }
            }
            if (!hasData) {
                withContext(Dispatchers.Main) { showLoadFailure() }
                // This return leaves run entirely, so neither checkPasswordAndLoad nor
                // showErrorAndFinish runs for an empty or unreadable file.
                return
            }
            val renderer = if (!path.isNullOrEmpty()) {
                ReaderCore(path).takeIf { it.document != null }
            } else {
                null
            }
            activity.pageRenderer = renderer
            if (renderer == null) {
                val title = activity.getString(R.string.generic_error)
                val message = activity.getString(R.string.failed_to_load_file)
                withContext(Dispatchers.Main) {
                    ConfirmDialog(title, message, ErrorDialogListener(activity) {
                        activity.finish()
                    }).show(activity.supportFragmentManager)
                }
            }
            // This is reached even when renderer is null; checkPasswordAndLoad then returns at
            // once because pageRenderer is null, leaving the finish to the dialog's listener.
            val model = activity.viewModel()
            model.document = renderer
            model.pages.value
            null
        } catch (t: Throwable) {
            t
        }
        when {
            caught == null -> withContext(Dispatchers.Main) { checkPasswordAndLoad() }
            else -> withContext(Dispatchers.Main) { showErrorAndFinish(caught) }
        }
    }

    private fun showLoadFailure() {
        activity.binding.progressBar.visibility = View.GONE
        val title = activity.getString(R.string.generic_error)
        val message = activity.getString(R.string.failed_to_load_file)
        ConfirmDialog(title, message, ErrorDialogListener(activity, null))
            .show(activity.supportFragmentManager)
    }

    private fun showErrorAndFinish(throwable: Throwable) {
        activity.binding.progressBar.visibility = View.GONE
        ToastUtils.showShort(throwable.message)
        activity.finish()
    }

    private fun checkPasswordAndLoad() {
        val renderer = activity.pageRenderer ?: return
        // A document with no pages gets the failure dialog with no finish callback, unlike the
        // null-renderer case in run.
        if (renderer.pageCount == 0) {
            val title = activity.getString(R.string.generic_error)
            val message = activity.getString(R.string.failed_to_load_file)
            ConfirmDialog(title, message, ErrorDialogListener(activity, null))
                .show(activity.supportFragmentManager)
            return
        }
        // Reads needsPassword under the renderer's monitor, the same lock PdfPasswordCollector
        // takes around document access.
        val needsPassword = synchronized(renderer) { renderer.document.needsPassword() }
        if (needsPassword) {
            val model = activity.viewModel()
            model.passwordRequested = true
            // The passwordDialog check keeps a second password dialog from opening on top of one
            // already shown.
            if (activity.passwordDialog == null) {
                val title = activity.getString(R.string.enter_password)
                val message = activity.getString(R.string.decrypt_pdf_error)
                activity.passwordDialog = PasswordDialog(
                    title,
                    message,
                    true,
                    fileName = null,
                    listener = PdfPasswordListener(activity),
                )
                activity.passwordDialog!!.show(activity.supportFragmentManager)
            }
            return
        }
        // Reached only for a renderer that has pages and whose document needs no password.
        activity.onDocumentReady()
    }
}
