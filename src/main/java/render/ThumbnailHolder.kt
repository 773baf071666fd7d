package render

import android.graphics.Bitmap
import android.util.LruCache
import com.tom_roush.pdfbox.pdmodel.PDDocument
import com.tom_roush.pdfbox.rendering.PDFRenderer

/**
 * Small page images of one open document for the split grid, rendered by the PDF library and kept in
 * [cacheHolder] (dropped when the grid goes away).
 */
class ThumbnailHolder(private val document: PDDocument, private val widthPx: Int) {

    class CacheHolder {
        var cache: LruCache<Int, Bitmap>? = LruCache(24)
    }

    val cacheHolder = CacheHolder()
    private val renderer = PDFRenderer(document)

    /** The image of page [index] (0-based), from the cache or rendered now; null if it can't be drawn. */
    fun load(index: Int): Bitmap? {
        cacheHolder.cache?.get(index)?.let { return it }
        val bitmap = try {
            synchronized(document) {
                val pageWidth = document.getPage(index).mediaBox.width
                renderer.renderImage(index, widthPx / pageWidth)
            }
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
        if (bitmap != null) cacheHolder.cache?.put(index, bitmap)
        return bitmap
    }

    fun close() {
        cacheHolder.cache?.evictAll()
        document.close()
    }
}
