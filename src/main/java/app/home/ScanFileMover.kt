/*
 * Moves a scanner's output file into the app's private "mlkit_docscan" folder and returns the Uri
 * to use next, or the original uri when the move is not possible.
 */
package app.home

import android.net.Uri
import app.crash.ErrorReporter
import java.io.File
import pdf.free.pdfreaderfree.reader.pdf.view.lovepdf.ApplicationLitePdf

class ScanFileMover(
    private val host: HomeScanController,
    private val file: File,
    private val uri: Uri
) {

    // Moves a readable, non-empty scan into the app's "mlkit_docscan" folder; falls back to the original uri.
    fun moveFile(): Uri {
        return try {
            val stat = host.computeFileStat(file)
            val exists = stat.first
            val size = stat.second
            // A missing file, or one of zero or negative size, is left where it is.
            if (!exists || size <= 0) {
                return uri
            }

            val context = ApplicationLitePdf.instance
            val dir = File(context.getFilesDir(), "mlkit_docscan").apply { mkdirs() }
            val target = File(dir, file.getName())
            // renameTo reports failure by returning false rather than throwing, so this check is
            // what falls back to the original uri.
            val moved = file.renameTo(target)
            if (!moved) return uri

            host.computeFileStat(target)
            Uri.fromFile(target)
        } catch (throwable: Throwable) {
            ErrorReporter.get().report(throwable)
            uri
        }
    }
}
