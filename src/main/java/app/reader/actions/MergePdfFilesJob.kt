package app.reader.actions

import dialogs.MessageDialog
import java.io.File
import listeners.NotifyListener
import pdf.free.pdfreaderfree.reader.pdf.view.lovepdf.R
import pdf.free.pdfreaderfree.reader.pdf.view.lovepdf.ui.reader.LitePdfMergeActivity

internal suspend fun LitePdfMergeActivity.mergePdfFilesJob(files: List<File>, outputName: String) {
    // The finally block re-enables controls even when opening or merging throws or the coroutine
    // is cancelled.
    try {
        setControlsEnabled(false)
        val result = openDocuments(files)
        // An empty result skips the merge without a dialog. Only null is reported as an opening
        // failure.
        if (!result.isNullOrEmpty()) {
            mergeDocuments(result, outputName)
        }
        if (result == null) {
            MessageDialog(
                getString(R.string.failed),
                getString(R.string.opening_failed_dating),
                NotifyListener(this) {},
            ).show(supportFragmentManager)
        }
    } finally {
        setControlsEnabled(true)
    }
}
