/*
 * Redraws the click rectangle of the displayed page matching the given index. A null index, or a
 * page not on screen, does nothing.
 */
package app.reader.actions

import pdf.free.pdfreaderfree.reader.pdf.view.lovepdf.ui.reader.LitePdfPDFReaderActivity

internal class PageRefreshHandler(
    private val activity: LitePdfPDFReaderActivity,
) : (Int?) -> Unit {
    override fun invoke(pageIndex: Int?) {
        if (pageIndex == null) return
        activity.readerView.displayPages
            ?.firstOrNull { it.page == pageIndex }
            ?.redrawClickRect()
    }
}
