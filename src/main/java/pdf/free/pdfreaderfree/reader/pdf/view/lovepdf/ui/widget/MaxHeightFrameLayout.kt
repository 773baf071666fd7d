/*
 * A frame layout that caps its measured height at a maximum read from an XML attribute, falling
 * back to a dimension resource. A maximum of zero or less turns the cap off.
 */
package pdf.free.pdfreaderfree.reader.pdf.view.lovepdf.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import pdf.free.pdfreaderfree.reader.pdf.view.lovepdf.R

class MaxHeightFrameLayout(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs, 0) {

    @JvmField
    var maxHeightPx: Int

    init {
        // This first value is overwritten on the next line, where the same dimension serves as the
        // fallback when the attribute is unset.
        maxHeightPx = context.resources.getDimensionPixelSize(2131165958)
        maxHeightPx = context.theme.obtainStyledAttributes(attrs, R.styleable.MaxHeightFrameLayout, 0, 0)
            .run { getDimensionPixelSize(0, context.resources.getDimensionPixelSize(2131165958)).also { recycle() } }
    }

    // Caps the measured height at the configured maximum
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val maxHeight = maxHeightPx
        // For example, a maximum of 600 with an exact spec of 1000 becomes AT_MOST 600, so the
        // layout can end up shorter than 600 if its children are. A spec of 500, or a maximum of
        // 0, passes through unchanged.
        super.onMeasure(
            widthMeasureSpec,
            if (maxHeight > 0 && MeasureSpec.getSize(heightMeasureSpec) > maxHeight) MeasureSpec.makeMeasureSpec(
                maxHeight,
                MeasureSpec.AT_MOST
            ) else heightMeasureSpec
        )
    }
}
