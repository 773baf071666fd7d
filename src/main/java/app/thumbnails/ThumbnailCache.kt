package app.thumbnails

import android.graphics.Bitmap
import android.graphics.Point
import android.util.LruCache
import android.widget.ImageView
import app.reader.view.ReaderCore
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.Future

/** Page thumbnails for the page strip: rendered on a background thread, kept by file, page and size. */
class ThumbnailCache {
    private val cache = LruCache<String, Bitmap>(64)
    private val pending = ConcurrentHashMap<String, Future<*>>()
    private val executor: ExecutorService = Executors.newSingleThreadExecutor()

    /**
     * Shows the page's thumbnail in imageView at size (dp). The view's tag becomes the request's key, which
     * [cancel] takes; a view reused for another page before its render ends keeps the newer page.
     */
    fun load(imageView: ImageView, core: ReaderCore, path: String, page: Int, size: Point) {
        val density = imageView.resources.displayMetrics.density
        val width = (size.x * density).toInt().coerceAtLeast(1)
        val height = (size.y * density).toInt().coerceAtLeast(1)
        val key = "$path#$page@${width}x$height"
        imageView.tag = key
        val cached = cache.get(key)
        if (cached != null) {
            imageView.setImageBitmap(cached)
            return
        }
        imageView.setImageDrawable(null)
        if (pending.containsKey(key)) return
        pending[key] = executor.submit {
            try {
                val bitmap = core.renderPage(page, width, height)
                if (bitmap != null) {
                    cache.put(key, bitmap)
                    imageView.post {
                        if (imageView.tag == key) imageView.setImageBitmap(bitmap)
                    }
                }
            } finally {
                pending.remove(key)
            }
        }
    }

    /** Stops the render requested under tag, if it has not finished. */
    fun cancel(tag: String) {
        pending.remove(tag)?.cancel(true)
    }

    companion object {
        @JvmField
        val loader = ThumbnailCache()
    }
}
