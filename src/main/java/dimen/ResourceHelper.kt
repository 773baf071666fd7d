package dimen

import android.content.Context
import android.util.TypedValue

object ResourceHelper {

    /** dp in pixels on this context's display, rounded to the nearest pixel. */
    @JvmStatic
    fun dpToPx(context: Context, dp: Int): Int {
        val px = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp.toFloat(), context.resources.displayMetrics)
        return (px + 0.5f).toInt()
    }
}
