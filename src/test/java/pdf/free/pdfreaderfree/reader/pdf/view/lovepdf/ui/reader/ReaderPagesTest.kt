package pdf.free.pdfreaderfree.reader.pdf.view.lovepdf.ui.reader

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.drawable.BitmapDrawable
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import app.ui.colorpicker.PageThumbnailAdapter
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import pdf.free.pdfreaderfree.reader.pdf.view.lovepdf.ClosesActivities
import pdf.free.pdfreaderfree.reader.pdf.view.lovepdf.R
import pdf.free.pdfreaderfree.reader.pdf.view.lovepdf.awaitMain
import pdf.free.pdfreaderfree.reader.pdf.view.lovepdf.makePdf
import pdf.free.pdfreaderfree.reader.pdf.view.lovepdf.tap
import pdfview.PageView
import reader.PdfReaderView

/** The reader's pages: shown, scrolled and flung, pinched to zoom, and the edges and modes that stop them. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ReaderPagesTest : ClosesActivities() {
    private val context = RuntimeEnvironment.getApplication()

    @Before
    fun prepare() = prepareReaderTest()

    @Test
    fun aDragMovesToTheNextPageAFlingOnToTheLastAndTheStripFollowsWithEachPageShown() {
        val activity = openReader(makePdf("pages-scroll-five.pdf", 5))
        val view = activity.readerView
        val core = activity.pageRenderer!!
        frames(activity, 5)
        drag(view, 150f, 380f, 150f, 80f)
        frames(activity, 5)
        assertEquals(1, view.displayedViewIndex)
        assertEquals(1, activity.currentPage)
        assertEquals(1, activity.thumbnailAdapter!!.selectedPosition)

        fling(view, 150f, 380f, 150f, 80f)
        frames(activity, 150)
        assertEquals(4, view.displayedViewIndex)
        assertEquals(4, activity.currentPage)
        assertEquals(4, activity.thumbnailAdapter!!.selectedPosition)
        // The last page's view (taken again from the pages scrolled past) shows that page, and so does its thumbnail.
        val last = view.displayPages.single { it.page == 4 }
        awaitMain { frames(activity, 1); drawn(last).sameAs(core.renderPage(4, last.width, last.height)) }
        assertTrue(drawn(last).sameAs(core.renderPage(4, last.width, last.height)))
        val thumbnail = (activity.binding.thumbnailList.findViewHolderForAdapterPosition(4)
            as PageThumbnailAdapter.PageViewHolder).binding.thumbnail
        awaitMain { thumbnail.drawable != null }
        assertTrue((thumbnail.drawable as BitmapDrawable).bitmap.sameAs(core.renderPage(4, 42, 60)))
    }

    @Test
    fun aPinchZoomsAroundTheFingersAndThePageIsRenderedAtItsNewSize() {
        val activity = openReader(makePdf("pages-zoom-three.pdf", 3))
        val view = activity.readerView
        val core = activity.pageRenderer!!
        frames(activity, 5)
        pinch(view, 160f, 200f, 100f, 240f)
        // The next frame lays the pages out as the pinch left them.
        frames(activity, 1)
        val page = view.displayPages.single()
        val scale = page.width / view.width.toFloat()
        assertTrue("zoomed by $scale", scale > 1.5f && scale < 5f)
        // The page point that was between the fingers stays there.
        assertEquals(-160f * (scale - 1), page.left.toFloat(), 1.5f)
        assertEquals(-200f * (scale - 1), page.top.toFloat(), 1.5f)
        // Frames go on while the page renders, as on a device (a layout to come holds back what the render posts).
        awaitMain { frames(activity, 1); drawn(page).sameAs(core.renderPage(0, page.width, page.height)) }
        assertTrue(drawn(page).sameAs(core.renderPage(0, page.width, page.height)))
    }

    @Test
    fun zoomStaysWithinOneToFiveTimesAndScrollingStopsAtEveryEdge() {
        val activity = openReader(makePdf("pages-edges-three.pdf", 3))
        val view = activity.readerView
        frames(activity, 5)
        fun first() = view.displayPages.minByOrNull { it.page }!!
        fun lastShown() = view.displayPages.maxByOrNull { it.page }!!
        drag(view, 150f, 80f, 150f, 380f)
        drag(view, 80f, 200f, 280f, 200f)
        frames(activity, 5)
        assertEquals(0, first().page)
        assertEquals(0, first().top)
        assertEquals(0, first().left)

        repeat(3) { drag(view, 150f, 380f, 150f, 20f) }
        frames(activity, 5)
        assertEquals(2, view.displayedViewIndex)
        assertEquals(view.height, lastShown().bottom)

        repeat(3) { pinch(view, 160f, 200f, 60f, 300f) }
        frames(activity, 5)
        assertEquals(view.width * 5, lastShown().width)
        repeat(3) { drag(view, 280f, 200f, 20f, 200f) }
        frames(activity, 5)
        assertEquals(view.width, lastShown().right)

        repeat(3) { pinch(view, 160f, 200f, 300f, 60f) }
        frames(activity, 5)
        assertEquals(view.width, lastShown().width)
        assertEquals(0, lastShown().left)
    }

    @Test
    fun whileDrawingInkOrSelectingTextADragLeavesThePagesWhereTheyAreYetTwoFingersZoomWhileSelecting() {
        val activity = openReader(makePdf("pages-modes-three.pdf", 3))
        val view = activity.readerView
        frames(activity, 5)
        tap(activity.binding.editBtn)
        for (tool in listOf(R.string.edit_ink to PdfReaderView.Mode.Drawing, R.string.edit_highlight to PdfReaderView.Mode.Selecting)) {
            tap(viewWithText(activity.binding.editHandleBar, activity.getString(tool.first)))
            assertEquals(tool.second, view.mode)
            drag(view, 150f, 380f, 150f, 80f)
            frames(activity, 5)
            assertEquals(0, view.displayedViewIndex)
            assertEquals(0, view.displayPages.single { it.page == 0 }.top)
        }
        pinch(view, 160f, 200f, 100f, 240f)
        frames(activity, 1)
        assertTrue(view.displayPages.first().width > view.width)
    }

    /** The page view as it draws itself: its background, its rendered page and what lies over it. */
    private fun drawn(page: PageView): Bitmap =
        Bitmap.createBitmap(page.width, page.height, Bitmap.Config.ARGB_8888).also { page.draw(Canvas(it)) }

    /**
     * Frames of the clock, each drawing the window as the screen would (Robolectric draws no window itself;
     * a fling moves the pages when they are drawn).
     */
    private fun frames(activity: LitePdfPDFReaderActivity, count: Int) {
        val decor = activity.window.decorView
        val screen = Bitmap.createBitmap(decor.width, decor.height, Bitmap.Config.ARGB_8888)
        repeat(count) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16))
            decor.draw(Canvas(screen))
        }
    }

    /** A slow finger from (x1, y1) to (x2, y2): it rests before it lifts, so nothing flings. */
    private fun drag(view: View, x1: Float, y1: Float, x2: Float, y2: Float) = swipe(view, x1, y1, x2, y2, 100L, true)

    /** A quick flick from (x1, y1) to (x2, y2). */
    private fun fling(view: View, x1: Float, y1: Float, x2: Float, y2: Float) = swipe(view, x1, y1, x2, y2, 10L, false)

    private fun swipe(view: View, x1: Float, y1: Float, x2: Float, y2: Float, step: Long, rest: Boolean) {
        val time = SystemClock.uptimeMillis()
        view.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x1, y1, 0))
        for (i in 1..3) {
            view.dispatchTouchEvent(MotionEvent.obtain(time, time + step * i, MotionEvent.ACTION_MOVE,
                x1 + (x2 - x1) * i / 3, y1 + (y2 - y1) * i / 3, 0))
        }
        val end = time + step * 3 + if (rest) 500 else 10
        // Robolectric's velocity tracker skips the lift: a finger that stopped still counts as moving until a
        // move where it rests comes 200 ms after its last move.
        if (rest) view.dispatchTouchEvent(MotionEvent.obtain(time, end - 50, MotionEvent.ACTION_MOVE, x2, y2, 0))
        view.dispatchTouchEvent(MotionEvent.obtain(time, end, MotionEvent.ACTION_UP, x2, y2, 0))
    }

    /** Two fingers on a diagonal around (x, y), their distance going from [from] to [to] in ten steps; the
     * first finger rests before it lifts (see [swipe]). */
    private fun pinch(view: View, x: Float, y: Float, from: Float, to: Float) {
        val time = SystemClock.uptimeMillis()
        fun event(at: Long, action: Int, distance: Float): MotionEvent {
            val ids = Array(2) { MotionEvent.PointerProperties().apply { id = it; toolType = MotionEvent.TOOL_TYPE_FINGER } }
            val points = arrayOf(MotionEvent.PointerCoords().apply { this.x = x - distance / 2; this.y = y - distance / 2 },
                MotionEvent.PointerCoords().apply { this.x = x + distance / 2; this.y = y + distance / 2 })
            return MotionEvent.obtain(time, time + at, action, 2, ids, points, 0, 0, 1f, 1f, 0, 0, 0, 0)
        }
        val second = 1 shl MotionEvent.ACTION_POINTER_INDEX_SHIFT
        view.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x - from / 2, y - from / 2, 0))
        view.dispatchTouchEvent(event(10, MotionEvent.ACTION_POINTER_DOWN or second, from))
        for (i in 1..10) view.dispatchTouchEvent(event(10 + 20L * i, MotionEvent.ACTION_MOVE, from + (to - from) * i / 10))
        view.dispatchTouchEvent(event(300, MotionEvent.ACTION_POINTER_UP or second, to))
        for (at in listOf(500L, 600L)) {
            view.dispatchTouchEvent(MotionEvent.obtain(time, time + at, MotionEvent.ACTION_MOVE, x - to / 2, y - to / 2, 0))
        }
        view.dispatchTouchEvent(MotionEvent.obtain(time, time + 650, MotionEvent.ACTION_UP, x - to / 2, y - to / 2, 0))
    }
}
