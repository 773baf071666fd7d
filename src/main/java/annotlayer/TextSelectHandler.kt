package annotlayer

import pdfview.PageView

/** Selects the text of a page between two points of the page view (a press, then a drag). */
class TextSelectHandler {
    fun select(page: PageView, startX: Float, startY: Float, endX: Float, endY: Float): Boolean =
        page.selectText(startX, startY, endX, endY)
}
