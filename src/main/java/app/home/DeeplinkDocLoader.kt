/*
 * Runs the deeplink query on the IO dispatcher, then selects and opens the first entity if any
 * exist; the analytics event is logged whether or not anything was found.
 */
package app.home

import hf.Analytics
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.notify.DocumentOpener
import pdf.free.pdfreaderfree.reader.pdf.view.lovepdf.ui.LitePdfReaderHomeActivity

/** 处理 deeplink 查询与跳转。 */
object DeeplinkDocLoader {
    suspend fun load(activity: LitePdfReaderHomeActivity) {
        val entities = withContext(Dispatchers.IO) {
            deeplinkQuery()
        }
        if (entities.isNotEmpty()) {
            // Only the first entity is used; further results are ignored.
            activity.viewModel().selectDoc(entities[0])
            DocumentOpener.open(activity, activity.supportFragmentManager, entities[0])
        }
        Analytics.logEvent("deeplink_parse", "demo")
    }
}
