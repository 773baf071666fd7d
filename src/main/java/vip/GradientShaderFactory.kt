package vip

import android.graphics.LinearGradient
import android.graphics.Shader
import android.graphics.drawable.ShapeDrawable

/** A left-to-right gradient of [colors] across the shape's width. */
class GradientShaderFactory(private val colors: IntArray) : ShapeDrawable.ShaderFactory() {
    override fun resize(width: Int, height: Int): Shader =
        LinearGradient(0f, 0f, width.toFloat(), 0f, colors, null, Shader.TileMode.CLAMP)
}
