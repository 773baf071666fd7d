package app.billing

import android.app.Activity
import android.view.View

/** Click listener of the subscription page's buttons; kind 0 is its close button, which leaves the page. */
class PageCloseClickListener(private val activity: Activity, private val kind: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (kind) {
            0 -> activity.finish()
        }
    }
}
