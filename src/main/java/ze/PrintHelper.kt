/*
 * Prints a PDF by wrapping its file in a PrintDocumentAdapter that reports one document on layout
 * and copies the file's bytes unchanged on write. printFile checks the file and the print service
 * first, then hands the adapter to PrintManager.print. The system calls onLayout before onWrite,
 * and both callbacks use the item and file captured from the enclosing call.
 */
package ze

import android.content.Context
import android.os.Bundle
import android.os.CancellationSignal
import android.os.ParcelFileDescriptor
import android.print.PageRange
import android.print.PrintAttributes
import android.print.PrintDocumentAdapter
import android.print.PrintDocumentInfo
import android.print.PrintManager
import ll.FileItem
import java.io.FileOutputStream

/** Hands a PDF file to the system's print service. */
object PrintHelper {

    /** Starts a print job for the item's file; false when it can't be started (no print service, no file). */
    @JvmStatic
    fun printFile(context: Context, item: FileItem): Boolean {
        val file = item.getFile()
        // A missing path or a directory returns false before any print service is asked for.
        if (!file.isFile) return false
        // as? yields null rather than throwing when the service is not a PrintManager, and the job
        // is then reported as not started.
        val manager = context.getSystemService(Context.PRINT_SERVICE) as? PrintManager ?: return false
        val adapter = object : PrintDocumentAdapter() {
            override fun onLayout(
                oldAttributes: PrintAttributes?, newAttributes: PrintAttributes?,
                cancellationSignal: CancellationSignal?, callback: LayoutResultCallback, extras: Bundle?,
            ) {
                // A cancelled layout is answered with onLayoutCancelled alone, so no document info
                // is built for it.
                if (cancellationSignal?.isCanceled == true) {
                    callback.onLayoutCancelled()
                    return
                }
                // No page count is set, so the framework sees the count as unknown; the job shows
                // the item's name.
                val info = PrintDocumentInfo.Builder(item.getName())
                    .setContentType(PrintDocumentInfo.CONTENT_TYPE_DOCUMENT)
                    .build()
                // true tells the framework the content changed, so it asks for a fresh write.
                callback.onLayoutFinished(info, true)
            }

            override fun onWrite(
                pages: Array<out PageRange>?, destination: ParcelFileDescriptor,
                cancellationSignal: CancellationSignal?, callback: WriteResultCallback,
            ) {
                try {
                    // The whole file is copied whatever page ranges were asked for, and use closes
                    // both streams even when the copy throws.
                    file.inputStream().use { input ->
                        FileOutputStream(destination.fileDescriptor).use { input.copyTo(it) }
                    }
                    // ALL_PAGES matches the full-file copy above.
                    callback.onWriteFinished(arrayOf(PageRange.ALL_PAGES))
                } catch (e: Exception) {
                    // Any read or write exception ends the write as failed, with its message
                    // (which may be null) as the error.
                    callback.onWriteFailed(e.message)
                }
            }
        }
        return try {
            // print queues the job and returns, so true only means a job was started; a
            // RuntimeException here gives false.
            manager.print(item.getName(), adapter, null)
            true
        } catch (e: RuntimeException) {
            false
        }
    }
}
