/*
 * Merges already opened PDF documents into a new output Uri, then registers that Uri with the
 * document repository and posts a refresh event. The Uri is stored in resultUri before merging
 * starts, so the caller has it even if merging throws. The list is cleared once merging is done.
 */
package app.reader.actions

import android.content.ContentResolver
import android.net.Uri
import app.eventbus.EventBusHolder
import events.RefreshEvent
import common.DocRepository
import app.util.OutputStorage
import com.tom_roush.pdfbox.io.IOUtils
import com.tom_roush.pdfbox.io.MemoryUsageSetting
import com.tom_roush.pdfbox.multipdf.PDFMergerUtility
import com.tom_roush.pdfbox.pdmodel.PDDocument
import kotlin.jvm.internal.Ref
import pdf.free.pdfreaderfree.reader.pdf.view.lovepdf.ApplicationLitePdf
import pdf.free.pdfreaderfree.reader.pdf.view.lovepdf.db.data.DocEntity

internal suspend fun ContentResolver.mergePdfToUriJob(name: String, resultUri: Ref.ObjectRef<Uri?>, files: MutableList<PDDocument>): Triple<Uri, DocEntity?, Boolean> {
        val output = OutputStorage.createOutputUri(this, name)
        resultUri.element = output
        val merger = PDFMergerUtility()
        // ContentResolver.openOutputStream may return null, which sends the save below to the
        // file-name branch.
        merger.destinationStream = openOutputStream(output)
        // With an empty list nothing is merged, but the output Uri is still added to the
        // repository and the event is still posted.
        if (files.size > 0) {
            var dst: PDDocument? = null
            try {
                // Split a temp-file-only memory budget across the sources and the destination
                val parts = files.size + 1
                val maxMainMemory = if (-1L <= 0L) -1L else -1L / parts
                val maxStorage = if (-1L > 0L) -1L / parts else -1L
                // The destination document buffers its data in temporary files rather than main
                // memory.
                val setting = MemoryUsageSetting.setupTempFileOnly(maxStorage)
                setting.setTempDir(null)
                dst = PDDocument(setting)
                for (f in files) {
                    merger.appendDocument(dst, f)
                    // Each source is closed right after it is appended. The finally loop closes
                    // them again to cover the sources not reached when an append throws.
                    IOUtils.closeQuietly(f)
                }
                val out = merger.destinationStream
                if (out == null) {
                    dst.save(merger.destinationFileName)
                } else {
                    dst.save(out)
                }
            } finally {
                // The destination and the output stream are closed on both success and failure.
                if (dst != null) {
                    IOUtils.closeQuietly(dst)
                }
                for (f in files) {
                    IOUtils.closeQuietly(f)
                }
                IOUtils.closeQuietly(merger.destinationStream)
            }
        }
        files.clear()
        val result = DocRepository.addDocument(ApplicationLitePdf.instance, output)
        val eventVM = EventBusHolder.EventBusStoreOwner.findViewModel() as EventBusHolder.EventBusViewModel?
        eventVM?.postEvent(RefreshEvent(6), RefreshEvent::class.java.name)
        return result
}
