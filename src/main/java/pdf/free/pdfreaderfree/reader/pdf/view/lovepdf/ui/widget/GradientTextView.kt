/*
 * A text view that paints its text with a fixed vertical two-colour gradient taken from colour
 * resources. The shader is applied to its paint once layout reports a change.
 */
package pdf.free.pdfreaderfree.reader.pdf.view.lovepdf.ui.widget

import android.content.Context
import android.graphics.LinearGradient
import android.graphics.Shader
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat

class GradientTextView(context: Context, attrs: AttributeSet?, defStyleAttr: Int) :
    AppCompatTextView(context, attrs, defStyleAttr) {

    @JvmField
    val gradient: LinearGradient

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    init {
        val startColor = ContextCompat.getColor(context, 2131100120)
        val endColor = ContextCompat.getColor(context, 2131100119)
        // Runs vertically from y 0 to 20 px. With CLAMP, every pixel below 20 takes the end
        // colour, so taller text shows the gradient only in its top 20 px.
        gradient = LinearGradient(
            0.0f, 0.0f, 0.0f, 20.0f,
            intArrayOf(startColor, endColor),
            floatArrayOf(0.0f, 1.0f),
            Shader.TileMode.CLAMP
        )
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        // The shader is assigned only when layout reports a change in size or position.
        if (changed) {
            paint.shader = gradient
        }
    }
}
