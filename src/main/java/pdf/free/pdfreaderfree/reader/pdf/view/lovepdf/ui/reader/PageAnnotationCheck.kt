package pdf.free.pdfreaderfree.reader.pdf.view.lovepdf.ui.reader

import pdfview.PdfViewerController

/**
 * Wraps hasAnnotations so the check can run on IO. The result is typed Any?, so callers cast it to
 * Boolean.
 */
class PageAnnotationCheck(
    private val page: PdfViewerController
) {
    fun run(): Any? = page.hasAnnotations()

}
