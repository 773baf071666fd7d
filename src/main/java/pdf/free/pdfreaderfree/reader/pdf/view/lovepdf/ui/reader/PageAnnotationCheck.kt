/*
 * Reports whether the page view has annotations, as an untyped result.
 */
package pdf.free.pdfreaderfree.reader.pdf.view.lovepdf.ui.reader

import pdfview.PageView

class PageAnnotationCheck(
    private val page: PageView
) {
    fun run(): Any? = page.hasAnnotations()

}
