package app.home

import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.activity.OnBackPressedDispatcher

/** Back while a tip view shows takes the tip off (once); back then works as before. */
class EditTipBackCallback(
    private val view: View,
    private val parent: ViewGroup,
    private val dispatcher: OnBackPressedDispatcher,
) : OnBackPressedCallback(true) {
    override fun handleOnBackPressed() {
        remove()
        if (view.parent === parent) {
            parent.removeView(view)
        } else {
            dispatcher.onBackPressed()
        }
    }
}
