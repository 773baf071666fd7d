package ink

import android.graphics.Color
import android.graphics.PointF
import android.view.MotionEvent
import android.view.View
import reader.PdfReaderView

/**
 * The reader view's touches in ink mode: a finger's path over one page becomes a stroke (page coordinates)
 * handed to [listener] when the finger lifts. It also tells [listener] when another page comes to the middle.
 */
class ReaderTouchListener(
    private val readerView: PdfReaderView,
    private val listener: InkDrawListener,
) : View.OnTouchListener {
    /** Width of the strokes in page points. */
    var strokeWidth = 3f
    private var page = -1
    private var points = ArrayList<PointF>()

    override fun onTouch(view: View, event: MotionEvent): Boolean {
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                val pageView = readerView.pageAt(event.x, event.y) ?: return false
                page = pageView.page
                points = ArrayList()
                add(event)
            }
            MotionEvent.ACTION_MOVE -> add(event)
            MotionEvent.ACTION_UP -> {
                add(event)
                if (page >= 0 && points.size >= 2) {
                    listener.applyBrush(InkStroke(Color.BLACK, page, strokeWidth, points))
                }
                endStroke()
            }
            MotionEvent.ACTION_CANCEL -> endStroke()
        }
        return true
    }

    private fun add(event: MotionEvent) {
        val pageView = readerView.displayPages.firstOrNull { it.page == page } ?: return
        val scale = pageView.scale
        if (scale <= 0f) return
        points.add(PointF((event.x - pageView.left) / scale, (event.y - pageView.top) / scale))
        // The stroke shows on the page while it is drawn.
        pageView.inkPoints = points
        pageView.overlayView?.invalidate()
    }

    /** The finger left: the stroke drawn so far stops showing (once written, the page shows it). */
    private fun endStroke() {
        readerView.displayPages.firstOrNull { it.page == page }?.let {
            it.inkPoints = null
            it.overlayView?.invalidate()
        }
        page = -1
    }

    fun onPageChanged(page: Int) {
        listener.onPageChanged()
    }
}
