/*
 * Draws a rectangle outlined in black, with a filled red dot of 10 px radius on each corner, at
 * coordinates held in four public fields.
 */
package pdf.free.pdfreaderfree.reader.pdf.view.lovepdf.ui.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View

class DeleteAnnotationWindow(context: Context, attrs: AttributeSet?) : View(context, attrs, 0) {

    /**
     * The four edges are plain fields in view pixels. Setting them does not redraw, so the caller
     * must call invalidate() afterwards.
     */
    var rectLeft = 0f

    var rectTop = 0f

    var rectRight = 0f

    var rectBottom = 0f

    @JvmField
    val borderPaint: Paint

    @JvmField
    val cornerPaint: Paint

    init {
        val paint = Paint()
        paint.color = Color.BLACK
        paint.style = Paint.Style.STROKE
        // The 5 px stroke is centred on each edge, so half of it falls outside the rectangle.
        paint.strokeWidth = 5.0f
        borderPaint = paint
        val fillPaint = Paint()
        fillPaint.color = Color.RED
        fillPaint.style = Paint.Style.FILL
        cornerPaint = fillPaint
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        canvas.drawRect(rectLeft, rectTop, rectRight, rectBottom, borderPaint)
        // A handle on every corner of the selection
        canvas.drawCircle(rectLeft, rectTop, 10.0f, cornerPaint)
        canvas.drawCircle(rectRight, rectTop, 10.0f, cornerPaint)
        canvas.drawCircle(rectLeft, rectBottom, 10.0f, cornerPaint)
        canvas.drawCircle(rectRight, rectBottom, 10.0f, cornerPaint)
    }
}
