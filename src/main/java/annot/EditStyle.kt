package annot

import android.graphics.PointF

/**
 * An ink annotation's look: its colour as three floats 0..1, its type (15, ink), the opacity (0..255),
 * the stroke width in page points and the stroke's points in page coordinates.
 */
class EditStyle(
    val colors: List<Float> = listOf(0f, 0f, 0f),
    val type: Int = 15,
    val alpha: Float = 255f,
    val strokeWidth: Float = 3f,
    val inkPoints: List<PointF> = emptyList(),
)
