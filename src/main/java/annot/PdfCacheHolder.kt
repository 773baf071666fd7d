package annot

import android.graphics.Bitmap
import android.util.LruCache
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.Future
import java.util.concurrent.FutureTask

/** The reader's page rendering: one background thread, the rendered pages kept by size, the renders under way. */
object PdfCacheHolder {

    class BitmapCache {
        /** Rendered pages by key, up to an eighth of the heap. */
        @JvmField
        var lruCache: LruCache<String, Bitmap>? =
            object : LruCache<String, Bitmap>((Runtime.getRuntime().maxMemory() / 8).toInt()) {
                override fun sizeOf(key: String, value: Bitmap): Int = value.byteCount
            }
    }

    class PageRenderer {
        @JvmField
        val bitmapCache = BitmapCache()

        /** Renders under way by key; a finished one removes itself. */
        @JvmField
        val pendingTasks: MutableMap<String, Future<*>> = ConcurrentHashMap()

        private val executor: ExecutorService = Executors.newSingleThreadExecutor()

        /** Runs render on the render thread under key, replacing (and cancelling) an earlier one of that key. */
        fun submit(key: String, render: Runnable): Future<*> {
            pendingTasks.remove(key)?.cancel(true)
            val task = object : FutureTask<Unit>(render, Unit) {
                override fun done() {
                    pendingTasks.remove(key, this)
                }
            }
            pendingTasks[key] = task
            executor.execute(task)
            return task
        }
    }

    @JvmField
    val renderer = PageRenderer()
}
