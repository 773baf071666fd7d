/*
 * Used as a callback that clears the text selection on every displayed page, wipes that page's
 * renderer state, and then refreshes the activity's selected-state UI.
 */
package app.reader.actions

import pdf.free.pdfreaderfree.reader.pdf.view.lovepdf.ui.reader.LitePdfPDFReaderActivity

internal class ReaderPagesRefreshFunction(
    private val activity: LitePdfPDFReaderActivity
) : Function1<Boolean?, Unit> {

    override fun invoke(flag: Boolean?) {
        val readerView = activity.readerView
        val pages = readerView.displayPages
        if (pages != null) {
            val iter = pages.iterator()
            while (iter.hasNext()) {
                val page = iter.next()
                page.resetSelection()
                // With no page renderer, only the selection is reset for each page.
                activity.pageRenderer?.clearPage(page.page)
            }
        }
        // Runs even when displayPages is null, so the selected states still refresh.
        activity.updateSelectedStates()
    }
}
