package app.reader.tasks

import pdfview.PageView
import reader.PdfReaderView

/** Brings a page that is not wholly on screen into view (its top at the top of the reader). */
class PageScrollTask(
    private val page: PageView,
    private val kind: Int = 12,
) : Runnable {
    override fun run() {
        val readerView = page.parent as? PdfReaderView ?: return
        if (page.top < 0 || page.bottom > readerView.height) {
            readerView.setDisplayedViewIndex(page.page)
        }
    }
}
