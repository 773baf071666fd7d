package ink

import android.graphics.PointF

/** A finished free-hand stroke on a page: its colour, page, width in page points and points in page coordinates. */
class InkStroke(
    var color: Int,
    val page: Int,
    val strokeWidth: Float,
    val points: List<PointF>,
)
