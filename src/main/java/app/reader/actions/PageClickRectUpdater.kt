/*
 * Applies a click rectangle to the displayed page with the same index. A pressed rectangle is
 * drawn only in editable mode. A released one clears the page's rectangle and the view model's
 * clickRect; pages not on screen are skipped.
 */
package app.reader.actions

import models.ClickRect
import pdf.free.pdfreaderfree.reader.pdf.view.lovepdf.ui.reader.LitePdfPDFReaderActivity

internal class PageClickRectUpdater(
    private val activity: LitePdfPDFReaderActivity,
) : (ClickRect?) -> Unit {
    override fun invoke(rect: ClickRect?) {
        if (rect == null) return
        val model = activity.viewModel()
        val editable = model.editable
        val pageIndex = rect.page
        if (editable && rect.pressed) {
            activity.readerView.displayPages
                .firstOrNull { it.page == pageIndex }
                ?.setClickRect(rect)
        }
        if (!rect.pressed) {
            activity.readerView.displayPages
                .firstOrNull { it.page == pageIndex }
                ?.setClickRect(null)
            model.clickRect.value = null
        }
    }
}
