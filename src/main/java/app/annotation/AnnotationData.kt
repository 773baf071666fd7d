package app.annotation

import android.graphics.RectF
import java.util.Date

/**
 * A text-markup annotation: colour as three floats 0..1, type (8 highlight, 9 underline, 11 strike-out),
 * its text content, its creation date and the quads it covers (one rectangle per line, page coordinates).
 */
class AnnotationData(
    val colors: List<Float>,
    val type: Int,
    val content: String,
    val date: Date,
    val quads: List<RectF>,
)
