package app.home

import android.view.View

/** A click that runs an action (kind 1: the action as given). */
class ClickAction(
    private val kind: Int,
    private val action: () -> Unit,
    private val view: View,
) : View.OnClickListener {
    override fun onClick(v: View?) {
        if (kind == 1) action()
    }
}
