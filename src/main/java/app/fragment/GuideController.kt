package app.fragment

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import highlight.GuideComponent
import highlight.GuidePage

/**
 * A first-run guide over [activity] (an ActivityHolder's activity and pages): the screen is dimmed
 * except for the highlighted places of its first page, each with its hint below; a tap anywhere
 * closes it.
 */
class GuideController(holder: ActivityHolder) {
    private val activity: Activity? = holder.activity
    private val pages: List<*> = holder.items

    /** True once the show task was posted, so it is posted only once. */
    @JvmField
    var started = false

    @JvmField
    val handler = Handler(Looper.getMainLooper())

    private var overlay: View? = null

    /** True while the guide is on screen. */
    fun isShown(): Boolean = overlay != null

    @SuppressLint("ClickableViewAccessibility")
    fun show() {
        val activity = activity ?: return
        if (activity.isFinishing || overlay != null) return
        val page = pages.firstOrNull { it is GuidePage } as GuidePage? ?: return
        val content = activity.findViewById<ViewGroup>(android.R.id.content) ?: return
        val layout = FrameLayout(activity)
        layout.addView(DimView(activity, page.components), FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT))
        for (component in page.components) {
            val hint = component.options?.highlight ?: continue
            val params = FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT)
            params.leftMargin = component.rect.left.toInt()
            params.topMargin = component.rect.bottom.toInt()
            layout.addView(hint.createView(layout), params)
        }
        layout.setOnClickListener {
            content.removeView(layout)
            overlay = null
        }
        content.addView(layout, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        overlay = layout
    }

    /** Dims everything but the highlighted places. */
    private class DimView(context: Context, private val components: List<GuideComponent>) : View(context) {
        private val clear = Paint(Paint.ANTI_ALIAS_FLAG).apply { xfermode = PorterDuffXfermode(PorterDuff.Mode.CLEAR) }

        init {
            setLayerType(LAYER_TYPE_SOFTWARE, null)
        }

        override fun onDraw(canvas: Canvas) {
            canvas.drawColor(Color.argb(0xB3, 0, 0, 0))
            for (component in components) {
                canvas.drawRoundRect(component.rect, 12f, 12f, clear)
            }
        }
    }
}
