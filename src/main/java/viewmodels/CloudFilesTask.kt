package viewmodels

import kotlinx.coroutines.CoroutineScope
import pdf.free.pdfreaderfree.reader.pdf.view.lovepdf.R

/** Downloads the files [model] holds for download, then lists the cloud space again. Run on IO. */
class CloudFilesTask(
    private val model: CloudFilesViewModel,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val files = ArrayList(model.pendingDownloads)
        model.pendingDownloads.clear()
        if (files.isNotEmpty()) {
            val done = files.all { model.download(it) }
            model.message.postValue(if (done) R.string.cloud_download_done else R.string.cloud_transfer_failed)
        }
        model.refresh()
    }
}
