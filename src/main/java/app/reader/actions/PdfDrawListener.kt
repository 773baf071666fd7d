package app.reader.actions

import android.view.ViewTreeObserver
import pdf.free.pdfreaderfree.reader.pdf.view.lovepdf.ui.reader.LitePdfPDFReaderActivity

/**
 * The reader's draw listener on the share button; the reader only ever removes one (onDestroy), it adds
 * none, so a draw has nothing to do.
 */
class PdfDrawListener(
    private val activity: LitePdfPDFReaderActivity,
) : ViewTreeObserver.OnDrawListener {
    override fun onDraw() {
    }
}
