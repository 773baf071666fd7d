package app.home

import android.app.Application
import android.net.Uri
import app.util.UriCopier
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import pdf.free.pdfreaderfree.reader.pdf.view.lovepdf.ApplicationLitePdf

/**
 * 在后台复制 content URI，并把结果交给按名字登记的回调。
 */
object PendingUriCache {

    /** Shared by the main thread and the IO copies; every use holds its lock. */
    val pending = ArrayList<PendingCopy>()

    /**
     * 只处理 content URI：在 IO 线程复制，完成后交给已登记的回调。
     */
    fun copyContentUri(uri: Uri, mimeType: String?) {
        runCatching {
            // Non-content URIs are ignored. Any exception while launching is swallowed by
            // runCatching.
            if (uri.scheme.equals("content", ignoreCase = true)) {
                // The entry is listed before the copy starts, so a takePendingCopy that runs
                // while the copy is still going finds it.
                val entry = PendingCopy(uri.path, mimeType)
                synchronized(pending) { pending.add(entry) }
                GlobalScope.launch(Dispatchers.IO) {
                    val application: Application = ApplicationLitePdf.instance
                    val copy = UriCopier.copy(application, uri)
                    // Without a callback, the entry stays in pending until takePendingCopy
                    // collects it.
                    val callback = synchronized(pending) {
                        // A failed copy is still marked done, with an empty path.
                        entry.path = if (copy != null) copy.path else ""
                        entry.done = true
                        entry.callback?.also { pending.remove(entry) }
                    }
                    callback?.invoke(entry)
                }
            }
        }
    }

    fun takePendingCopy(uriPath: String?, callback: (PendingCopy) -> Unit) {
        // An entry still copying takes the callback. The copy coroutine calls it again on
        // completion and then removes the entry.
        val ongoing = synchronized(pending) {
            pending.firstOrNull { it.uriPath == uriPath && !it.done && it.callback == null }?.also { it.callback = callback }
        }
        if (ongoing != null) {
            callback(ongoing)
            return
        }
        // A finished entry is handed over once and removed. If no entry matches, the callback is
        // never called.
        val completed = synchronized(pending) {
            pending.firstOrNull { it.uriPath == uriPath && it.done && it.callback == null }?.also { pending.remove(it) }
        }
        if (completed != null) {
            callback(completed)
        }
    }

    class PendingCopy(var uriPath: String?, var mimeType: String?) {
        var path: String? = null
        var done: Boolean = false
        var callback: ((PendingCopy) -> Unit)? = null
    }
}
