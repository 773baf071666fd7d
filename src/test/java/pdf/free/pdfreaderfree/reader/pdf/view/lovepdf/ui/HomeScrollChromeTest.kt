package pdf.free.pdfreaderfree.reader.pdf.view.lovepdf.ui

import android.Manifest
import android.os.Environment
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import app.ui.binding.HomeBinding
import java.io.File
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowEnvironment
import pdf.free.pdfreaderfree.reader.pdf.view.lovepdf.ClosesActivities
import pdf.free.pdfreaderfree.reader.pdf.view.lovepdf.awaitMain

/** With a list longer than the screen, the header, bottom bar and scan button follow the list's scrolling. */
@RunWith(RobolectricTestRunner::class)
class HomeScrollChromeTest : ClosesActivities() {
    /** A finger drawn [dy] pixels down the [view] (negative: up), in small steps, then lifted. */
    private fun swipe(view: View, dy: Int) {
        val start = SystemClock.uptimeMillis()
        val x = view.width / 2f
        val y0 = view.height / 2f - dy / 2f
        view.dispatchTouchEvent(MotionEvent.obtain(start, start, MotionEvent.ACTION_DOWN, x, y0, 0))
        for (i in 1..20) {
            view.dispatchTouchEvent(MotionEvent.obtain(start, start + i * 16L, MotionEvent.ACTION_MOVE, x, y0 + dy * i / 20f, 0))
        }
        view.dispatchTouchEvent(MotionEvent.obtain(start, start + 400, MotionEvent.ACTION_UP, x, y0 + dy, 0))
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
    }

    @Test
    fun scrollingTheListHidesTheBottomBarAndScanButtonAndScrollingBackShowsThem() {
        ShadowEnvironment.addExternalDir("storage")
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.MANAGE_EXTERNAL_STORAGE)
        val root = Environment.getExternalStorageDirectory()
        (1..12).forEach { File(root, "HomeScroll%02d.pdf".format(it)).writeText("%PDF-1.4") }
        val home = Robolectric.buildActivity(LitePdfReaderHomeActivity::class.java).setup().get()
        val list = home.homeFragment!!.listFragments[0]!!
        awaitMain { list.adapter?.items.orEmpty().count { it.doc.name.startsWith("HomeScroll") } == 12 }
        val screen = home.binding as HomeBinding
        val bar = screen.bottomBar
        val recycler = list.binding!!.recyclerView
        assertEquals(View.VISIBLE, screen.fab.visibility)

        // Up the list: the header scrolls away, the bottom bar slides out of the screen, the scan button goes.
        swipe(recycler, -300)
        assertTrue(screen.appBar.top < 0)
        assertTrue(bar.translationY >= bar.height)
        assertEquals(View.GONE, screen.fab.visibility)
        // Back down: all of them return.
        swipe(recycler, 300)
        assertEquals(0, screen.appBar.top)
        assertEquals(0f, bar.translationY)
        assertEquals(View.VISIBLE, screen.fab.visibility)
    }
}
