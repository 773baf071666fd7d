/*
 * A coroutine body: the controls go off, the copy runs on the IO dispatcher and yields true or
 * false, then the outcome is logged, the controls come back and a message is shown; an exception
 * inside the IO block only turns into false.
 */
package app.reader.actions

import android.content.ContentResolver
import android.content.Context
import android.net.Uri
import app.eventbus.EventBusHolder
import app.util.OutputStorage
import com.blankj.utilcode.util.ToastUtils
import com.tom_roush.pdfbox.pdmodel.PDDocument
import common.DocRepository
import events.RefreshEvent
import hf.Analytics
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import pdf.free.pdfreaderfree.reader.pdf.view.lovepdf.R
import pdf.free.pdfreaderfree.reader.pdf.view.lovepdf.ui.reader.LitePdfPDFSplitActivity
import pdf.free.pdfreaderfree.reader.pdf.view.lovepdf.ui.reader.SplitFileFragment

/**
 * Writes the chosen [pages] (numbers from 1, in the grid's order) of the PDF behind [uri] to a new PDF
 * named [fileName] in the output folder, registers it and tells the lists to reload. The controls are off
 * while it runs; on success the split screen closes.
 */
class SplitFileCoroutine(
    private val fragment: SplitFileFragment,
    private val contentResolver: ContentResolver,
    private val uri: Uri,
    private val fileName: String,
    private val pdfName: String,
    private val pages: List<Int>,
    private val context: Context,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        SplitFileFragment.setButtonsEnabled(fragment, false)
        // Outside the split activity the password is empty, which suits an unprotected file.
        val password = (fragment.activity as? LitePdfPDFSplitActivity)?.password ?: ""
        val done = withContext(Dispatchers.IO) {
            try {
                // A null stream fails on the non-null assertion, and the catch below turns that
                // into false.
                val source = contentResolver.openInputStream(uri)!!.use { PDDocument.load(it, password) }
                val output = OutputStorage.createOutputUri(contentResolver, fileName)
                // The copy is saved inside the source's use block, because imported pages can
                // still read from the source document.
                source.use { src ->
                    PDDocument().use { dst ->
                        for (page in pages) {
                            // Page numbers start at 1 and PDFBox indexes from 0, so page 3 is read
                            // as index 2.
                            dst.importPage(src.getPage(page - 1))
                        }
                        contentResolver.openOutputStream(output)!!.use { dst.save(it) }
                    }
                }
                DocRepository.addDocument(context, output)
                // With no event view model, the file is still registered and the split counts as
                // done.
                val eventVM = EventBusHolder.EventBusStoreOwner.findViewModel() as EventBusHolder.EventBusViewModel?
                eventVM?.postEvent(RefreshEvent(6), RefreshEvent::class.java.name)
                true
            } catch (e: Exception) {
                e.printStackTrace()
                false
            }
        }
        Analytics.logEvent("split_file_result", if (done) "success" else "fail")
        // The controls come back on either outcome.
        SplitFileFragment.setButtonsEnabled(fragment, true)
        if (done) {
            ToastUtils.showShort(context.getString(R.string.split_file_saved, pdfName, fileName))
            fragment.activity?.finish()
        } else {
            ToastUtils.showShort(context.getString(R.string.split_file_failed))
        }
    }
}
