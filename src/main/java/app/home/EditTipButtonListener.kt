package app.home

import android.view.View
import android.view.ViewGroup

/** A tap that takes a tip view (a guide over the window) off its parent. */
class EditTipButtonListener(
    private val parent: ViewGroup,
    private val view: View,
    private val kind: Int,
) : View.OnClickListener {
    override fun onClick(v: View?) {
        parent.removeView(view)
    }
}
