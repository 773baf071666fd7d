/*
 * Checks two custom views by measuring and drawing them directly. MaxHeightFrameLayout must cap
 * its measured height at its maxHeight attribute and fall back to a dimension read from resources
 * when none is styled. With a cap of zero it keeps the height it is given. CircleView must scale
 * its radius with its max progress and paint its styled colour only near the centre.
 */
package pdf.free.pdfreaderfree.reader.pdf.view.lovepdf.ui.widget

import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import android.view.View.MeasureSpec
import android.widget.FrameLayout
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.GraphicsMode
import pdf.free.pdfreaderfree.reader.pdf.view.lovepdf.R

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class WidgetViewsTest {
    private val context = RuntimeEnvironment.getApplication()

    @Test
    fun maxHeightFrameLayoutCapsAtItsAttributeOrThePinnedDefault() {
        val exact500 = MeasureSpec.makeMeasureSpec(500, MeasureSpec.EXACTLY)
        val wide = MeasureSpec.makeMeasureSpec(100, MeasureSpec.EXACTLY)
        val set = Robolectric.buildAttributeSet().addAttribute(R.attr.maxHeight, "120px").build()
        val capped = MaxHeightFrameLayout(context, set).apply {
            addView(View(context), FrameLayout.LayoutParams(100, 1000))
            measure(wide, exact500)
        }
        // A 1000 px child under an exact 500 px spec is capped at 120 px, the styled attribute's
        // value.
        assertEquals(120, capped.measuredHeight)

        val byDefault = MaxHeightFrameLayout(context, null)
        assertEquals(context.resources.getDimensionPixelSize(2131165958), byDefault.maxHeightPx)
        // A cap of zero leaves the height uncapped here, so the exact 500 px spec passes through
        // unchanged.
        byDefault.maxHeightPx = 0
        byDefault.measure(wide, exact500)
        assertEquals(500, byDefault.measuredHeight)
    }

    @Test
    fun circleViewDrawsItsStyledColourAtTheCentre() {
        val set = Robolectric.buildAttributeSet()
            .addAttribute(R.attr.circleColor, "#FF00FF00")
            .addAttribute(R.attr.circleCurrentRadius, "10px")
            .addAttribute(R.attr.circleMaxRadius, "30px")
            .build()
        val view = CircleView(context, set)
        assertEquals(10f, view.getCircleRadius(), 0f)
        view.setMaxProgress(0.5f)
        // With a max progress of 0.5 the radius reads 15, which is half of the 30 px maximum, not
        // the styled 10.
        assertEquals(15f, view.getCircleRadius(), 0f)
        view.layout(0, 0, 40, 40)
        val bmp = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bmp))
        // The centre pixel (20, 20) of the 40 by 40 view is the styled colour. The pixel at (1, 1)
        // lies about 27 px from the centre, outside the 15 px circle, so it stays transparent (0).
        assertEquals(0xFF00FF00.toInt(), bmp.getPixel(20, 20))
        assertEquals(0, bmp.getPixel(1, 1))
    }
}
