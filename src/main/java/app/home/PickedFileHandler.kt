/*
 * Handles a file picker result by returning early when it has no data URI. Otherwise it caches the
 * URI with its MIME type and defers the rest to a coroutine launched when the activity is resumed.
 */
package app.home

import androidx.activity.result.ActivityResult
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.CoroutineScope
import pdf.free.pdfreaderfree.reader.pdf.view.lovepdf.ui.LitePdfReaderHomeActivity

/** 处理外部文件选择器回调 */
class PickedFileHandler(private val activity: LitePdfReaderHomeActivity) : (ActivityResult) -> Unit {
    override operator fun invoke(result: ActivityResult) {
        val uri = result.data?.data ?: return
        val type = result.data?.type
        // Caching happens at once, before the activity may be resumed.
        PendingUriCache.copyContentUri(uri, type)
        val scope = activity.lifecycleScope
        scope.launchWhenResumed(HomeResultCoroutine(activity, result, null) as suspend CoroutineScope.() -> Unit)
    }
}
