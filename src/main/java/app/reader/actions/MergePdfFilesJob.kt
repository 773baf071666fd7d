/*
 * Opens the chosen files and merges them under the given name. The screen's controls stay disabled
 * throughout, and the finally block turns them back on even after failure or cancellation.
 */
package app.reader.actions

import app.notify.ErrorDialogListener
import dialog.ConfirmDialog
import java.io.File
import pdf.free.pdfreaderfree.reader.pdf.view.lovepdf.R
import pdf.free.pdfreaderfree.reader.pdf.view.lovepdf.ui.reader.LitePdfMergeActivity

internal suspend fun LitePdfMergeActivity.mergePdfFilesJob(files: List<File>, outputName: String) {
    try {
        setControlsEnabled(false)
        val result = openDocuments(files)
        // A null result means opening failed and gets an error dialog, while an empty list skips
        // merging without any message.
        if (!result.isNullOrEmpty()) {
            mergeDocuments(result, outputName)
        }
        if (result == null) {
            ConfirmDialog(
                getString(R.string.failed),
                getString(R.string.opening_failed_dating),
                ErrorDialogListener(this) {},
            ).show(supportFragmentManager)
        }
    } finally {
        setControlsEnabled(true)
    }
}
