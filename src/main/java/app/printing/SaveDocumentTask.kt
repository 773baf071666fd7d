package app.printing

import android.app.Activity
import app.crash.ErrorReporter
import app.docsource.DocSource
import com.blankj.utilcode.util.ToastUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import pdf.free.pdfreaderfree.reader.pdf.view.lovepdf.R
import java.io.File
import kotlin.coroutines.Continuation

/**
 * Writes the open document (with its annotations) back to where it came from: the document is saved to a
 * temporary file, whose bytes then replace the source's. Success and failure are shown as a message.
 */
@Suppress("UNUSED_PARAMETER")
fun SaveDocumentTask(
    source: DocSource,
    viewModel: ReaderViewModel,
    activity: Activity,
    continuation: Continuation<*>?,
): suspend CoroutineScope.() -> Unit = {
    val saved = try {
        val core = viewModel.document ?: throw IllegalStateException("no document")
        val temp = File(activity.cacheDir, "save-" + System.currentTimeMillis() + ".pdf")
        try {
            synchronized(core) {
                val pdf = core.pdfDocument ?: throw IllegalStateException("document not open")
                pdf.save(temp.absolutePath, "")
            }
            source.openOutput().use { out -> temp.inputStream().use { it.copyTo(out) } }
        } finally {
            temp.delete()
        }
        viewModel.isModified = false
        true
    } catch (e: Exception) {
        ErrorReporter.get().report(e)
        false
    }
    withContext(Dispatchers.Main) {
        ToastUtils.showShort(if (saved) R.string.tip_save_success else R.string.doc_save_fail_tip_message)
    }
}
