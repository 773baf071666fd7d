package highlight

import android.graphics.RectF

/** One highlighted place of a guide page, in the coordinates of the activity's content view. */
class GuideComponent(@JvmField val rect: RectF) {
    @JvmField
    var options: GuideOptions? = null
}
