package models

import android.graphics.RectF

/** A pressed area of a page (page coordinates): shown while pressed, cleared on release. */
class ClickRect(val page: Int, val rect: RectF, val pressed: Boolean)
