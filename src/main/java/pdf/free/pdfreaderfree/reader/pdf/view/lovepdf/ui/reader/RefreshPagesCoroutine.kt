/*
 * Applies an added annotation through the view model, redraws the annotations of each displayed
 * page whose number matches the annotation's page, then refreshes the edit bar's state;
 * ApplyBrushStyleCoroutine runs it on the main dispatcher.
 */
package pdf.free.pdfreaderfree.reader.pdf.view.lovepdf.ui.reader

import annot.EditAnnotation

class RefreshPagesCoroutine(
    private val activity: LitePdfPDFReaderActivity,
    private val annotation: EditAnnotation
) {
    fun run() {
        val viewModel = activity.viewModel()
        viewModel.applyAnnotation(annotation, true)
        val pages = activity.readerView.getDisplayPages().iterator()
        while (pages.hasNext()) {
            val pageView = pages.next()
            if (pageView.page == annotation.page) {
                pageView.refreshAnnotations()
            }
        }

        activity.binding.editHandleBar.refreshState()
    }
}
