package annotlayer

import android.app.Activity
import app.reader.view.ReaderCore
import pdfview.PageView

/** A tap on an annotation of a page (in annotation mode): the listener is asked to delete it. */
class AnnotTapHandler(
    private val activity: Activity,
    private val listener: StyleLayerListener,
) {
    /** x, y in the page view's pixels; true when an annotation was there. */
    fun onTap(core: ReaderCore, page: PageView, x: Float, y: Float): Boolean {
        val scale = page.scale
        if (scale <= 0f || activity.isFinishing) return false
        val annotation = synchronized(core) { core.annotationAt(page.page, x / scale, y / scale) } ?: return false
        listener.deleteStyleLayer(StyleLayer(page.page, annotation))
        return true
    }
}
