/*
 * Draws one filled, anti-aliased circle centred in the view, with its colour and sizes read from
 * XML attributes at construction. The radius can be set directly or as a fraction of maxRadius,
 * and each setter invalidates the view so it redraws. padding is only stored and returned.
 */
package pdf.free.pdfreaderfree.reader.pdf.view.lovepdf.ui.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import pdf.free.pdfreaderfree.reader.pdf.view.lovepdf.R

class CircleView(context: Context, attrs: AttributeSet?) : View(context, attrs) {

    @JvmField
    var color = Color.BLUE

    @JvmField
    var padding = 4.0f

    @JvmField
    var maxRadius = 40.0f

    @JvmField
    val paint = Paint()

    /**
     * The default is 3.6 px (0.09 × 40), used when the radius attribute is absent.
     */
    @JvmField
    var radius = 0.09f * 40.0f

    init {
        // Index 0 feeds color, 1 radius, 2 maxRadius and 3 padding.
        val array = context.obtainStyledAttributes(attrs, R.styleable.CircleView)
        color = array.getColor(0, color)
        maxRadius = array.getDimension(2, 40.0f)
        radius = array.getDimension(1, radius)
        padding = array.getDimension(3, 4.0f)
        array.recycle()
        paint.color = color
        paint.isAntiAlias = true
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        canvas.drawCircle(width / 2.0f, height / 2.0f, radius, paint)
    }

    fun setCircleColor(color: Int) {
        this.color = color
        paint.color = color
        invalidate()
    }

    fun setCircleRadius(radius: Float) {
        this.radius = radius
        invalidate()
    }

    // Scales the radius as a fraction of the configured maximum
    fun setMaxProgress(progress: Float) {
        // For example, maxRadius 40 and progress 0.5 give a radius of 20. progress is not clamped,
        // so 1.5 gives 60.
        radius = maxRadius * progress
        invalidate()
    }

    fun getCircleRadius(): Float = radius

    /**
     * 1.2 times the radius, so a radius of 3.6 gives 4.32.
     */
    fun getCircleWidth(): Float = radius * 1.2f

    fun getPadding(): Float = padding
}
