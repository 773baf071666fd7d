package viewutil

import android.graphics.Rect
import android.view.View

/** Where a view sits inside one of its ancestors. */
object ViewBounds {
    /**
     * The bounds of [child] in [parent]'s coordinates, found by adding up the offsets of each view
     * between them. A [child] that is not inside [parent] gives its bounds in its own parent.
     */
    @JvmStatic
    fun getRectInParent(parent: View, child: View): Rect {
        val rect = Rect(0, 0, child.width, child.height)
        var view: View = child
        while (view !== parent) {
            rect.offset(view.left - view.scrollX, view.top - view.scrollY)
            view = view.parent as? View ?: break
        }
        return rect
    }
}
