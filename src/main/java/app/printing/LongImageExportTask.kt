package app.printing

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.withContext
import kotlin.coroutines.Continuation
import kotlin.jvm.internal.Ref

/**
 * Renders the document's pages from startPage on, one under the other, into one tall bitmap of [WIDTH]
 * pixels, up to [MAX_HEIGHT] pixels (the pages that fit). [callback] hears (percent, null, false) as pages
 * are done, then (100, bitmap, false); or (0, null, true) on failure. The bitmap is also left in [result].
 */
@Suppress("UNUSED_PARAMETER")
fun LongImageExportTask(
    viewModel: ReaderViewModel,
    startPage: Int,
    callback: (Int, Bitmap?, Boolean) -> Unit,
    result: Ref.ObjectRef<Any?>,
    continuation: Continuation<*>?,
): suspend CoroutineScope.() -> Unit = {
    val image = try {
        val core = viewModel.document ?: throw IllegalStateException("no document")
        val count = core.pageCount
        val first = startPage.coerceIn(0, (count - 1).coerceAtLeast(0))
        val heights = ArrayList<Int>()
        var total = 0
        for (page in first until count) {
            val size = core.getPageSize(page)
            val height = (WIDTH * size.y / size.x).toInt()
            if (heights.isNotEmpty() && total + height > MAX_HEIGHT) break
            heights.add(height)
            total += height
        }
        if (heights.isEmpty()) throw IllegalStateException("no pages")
        val long = Bitmap.createBitmap(WIDTH, total, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(long)
        canvas.drawColor(Color.WHITE)
        var top = 0
        heights.forEachIndexed { index, height ->
            ensureActive()
            val page = core.renderPage(first + index, WIDTH, height)
                ?: throw IllegalStateException("page ${first + index} not drawn")
            canvas.drawBitmap(page, 0f, top.toFloat(), null)
            page.recycle()
            top += height
            val percent = (index + 1) * 100 / heights.size
            if (index < heights.size - 1) withContext(Dispatchers.Main) { callback(percent, null, false) }
        }
        long
    } catch (e: Exception) {
        if (e is kotlinx.coroutines.CancellationException) throw e
        null
    }
    result.element = image
    withContext(Dispatchers.Main) {
        if (image != null) callback(100, image, false) else callback(0, null, true)
    }
}

private const val WIDTH = 720
private const val MAX_HEIGHT = 20000
