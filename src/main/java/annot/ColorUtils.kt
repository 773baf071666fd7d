package annot

import android.graphics.Color

object ColorUtils {
    /** An ARGB colour as the red, green and blue floats 0..1 that PDF colours use. */
    @JvmStatic
    fun toRgbArray(color: Int): FloatArray =
        floatArrayOf(Color.red(color) / 255f, Color.green(color) / 255f, Color.blue(color) / 255f)
}
