package app.home

import android.view.View
import android.view.ViewGroup
import androidx.core.view.children
import androidx.core.view.isVisible
import pdf.free.pdfreaderfree.reader.pdf.view.lovepdf.ui.LitePdfReaderHomeActivity
import pdf.free.pdfreaderfree.reader.pdf.view.lovepdf.ui.widget.HideBottomBehavior

/** 底部栏隐藏监听：按子视图总高度更新隐藏偏移 */
class HideBottomLayoutListener(
    private val activity: LitePdfReaderHomeActivity,
    private val behavior: HideBottomBehavior<View>,
) : HideBottomBehavior.OnLayoutListener {
    override fun onLayout(view: View) {
        if (view is ViewGroup) {
            activity.run {
                view.checkBottomNavHeight()
            }
        }
    }
    private fun ViewGroup.checkBottomNavHeight() {
        var height = 0
        children.filter { it.isVisible }.forEach {
            // Visible children's heights plus vertical margins. Each child must have
            // MarginLayoutParams or the cast throws.
            height += it.measuredHeight + (it.layoutParams as ViewGroup.MarginLayoutParams).run { topMargin + bottomMargin }
        }
        checkBehavior(this, height)
    }
    private fun checkBehavior(view: View, offset: Int) {
        // The extra hidden offset becomes the total height, so a slid-down bar leaves the screen;
        // a bar already slid down moves to its new hidden position at once.
        behavior.setAdditionalHiddenOffsetY(view, offset)
    }
}
