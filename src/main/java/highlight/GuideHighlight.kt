package highlight

import android.view.View
import android.view.ViewGroup

/** The hint shown next to a highlighted place. */
abstract class GuideHighlight {
    @JvmField
    var component: GuideComponent? = null

    /** The hint's view, laid out by the guide under (or above) the highlighted place. */
    abstract fun createView(parent: ViewGroup): View
}
