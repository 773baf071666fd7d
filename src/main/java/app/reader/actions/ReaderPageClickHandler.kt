/*
 * Handles a non-null page-click event by clearing the click rectangle on the displayed page with
 * the same number and redrawing it. If no displayed page matches, only the timeout applies.
 */
package app.reader.actions

import events.PageClickEvent
import pdf.free.pdfreaderfree.reader.pdf.view.lovepdf.ui.reader.LitePdfPDFReaderActivity

/** Handles page-click events. */
internal class ReaderPageClickHandler(
    private val activity: LitePdfPDFReaderActivity,
) : (PageClickEvent?) -> Unit {

    override fun invoke(pageClick: PageClickEvent?) {
        if (pageClick != null) {
            val pageView = activity.readerView.displayPages.find { it.page == pageClick.page }
            pageView?.setClickRect(null)
            pageView?.redraw()
            activity.viewModel().pageClickEnabled = false

            // Page clicks stay disabled in the view model until this posted task re-enables them
            // 500 ms later on the UI thread.
            activity.readerView.postDelayed(
                { activity.viewModel().pageClickEnabled = true },
                500L,
            )
        }
    }
}
