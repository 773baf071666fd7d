/*
 * A ViewPager whose swiping and animated page changes can each be switched off. With scrolling
 * off, touch events are neither intercepted nor handled. Exceptions from the superclass touch
 * handling are caught and printed.
 */
package pdf.free.pdfreaderfree.reader.pdf.view.lovepdf.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.viewpager.widget.ViewPager

class CustomViewPager(context: Context, attrs: AttributeSet?) : ViewPager(context, attrs) {

    /**
     * Both flags start false, so swiping and animated page changes stay off until they are
     * enabled.
     */
    @JvmField
    var scrollEnabled = false

    @JvmField
    var smoothScrollEnabled = false

    override fun onInterceptTouchEvent(event: MotionEvent): Boolean {
        try {
            if (scrollEnabled) {
                return super.onInterceptTouchEvent(event)
            }
        } catch (e: Exception) {
            // On a failure in the superclass, the stack trace is printed and the event is not
            // intercepted, so it stays with the children.
            e.printStackTrace()
        }
        return false
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        var handled: Boolean
        try {
            handled = if (scrollEnabled) super.onTouchEvent(event) else false
        } catch (e: Exception) {
            e.printStackTrace()
            // On failure the event counts as consumed, so it is not passed further.
            handled = true
        }
        return handled
    }

    // Only animates the page change when both smooth scrolling and scrolling are enabled
    override fun setCurrentItem(item: Int) {
        if (smoothScrollEnabled) {
            if (scrollEnabled) {
                super.setCurrentItem(item)
            } else {
                setCurrentItem(item, false)
            }
        } else {
            setCurrentItem(item, false)
        }
    }

    fun setEnableScroll(enabled: Boolean) {
        scrollEnabled = enabled
    }

    fun setSmoothScroll(enabled: Boolean) {
        smoothScrollEnabled = enabled
    }
}
