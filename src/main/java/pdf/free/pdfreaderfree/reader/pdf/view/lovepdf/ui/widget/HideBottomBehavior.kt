/*
 * A bottom hide-on-scroll behaviour that tells an optional listener about each layout of its child
 * and can be told not to slide the child down.
 */
package pdf.free.pdfreaderfree.reader.pdf.view.lovepdf.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.coordinatorlayout.widget.CoordinatorLayout
import com.google.android.material.behavior.HideBottomViewOnScrollBehavior

class HideBottomBehavior<V : View> : HideBottomViewOnScrollBehavior<V> {

    @JvmField
    var layoutListener: OnLayoutListener? = null

    @JvmField
    var slideEnabled = true

    constructor() : super()

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs)

    override fun onLayoutChild(parent: CoordinatorLayout, child: V, layoutDirection: Int): Boolean {
        super.onLayoutChild(parent, child, layoutDirection)
        layoutListener?.onLayout(child)
        // Returning false makes CoordinatorLayout lay the child out itself. The listener therefore
        // runs before that default layout of this pass.
        return false
    }

    override fun slideDown(child: V) {
        // Clearing slideEnabled keeps the view showing where scrolling would hide it; slideUp is
        // not affected.
        if (slideEnabled) {
            super.slideDown(child)
        }
    }

    interface OnLayoutListener {
        fun onLayout(view: View)
    }
}
