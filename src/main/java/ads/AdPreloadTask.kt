package ads

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import pdf.free.pdfreaderfree.reader.pdf.view.lovepdf.ApplicationLitePdf

/**
 * Started by the title page while its open ad loads: loads the native ad that the intro shows on its
 * first page (NativeAdManager.getNativeAd), so it can be ready by then. The ad SDK is called on the main
 * thread.
 */
class AdPreloadTask : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        withContext(Dispatchers.Main) {
            ApplicationLitePdf.instance.getNativeAdManager().loadNativeAd()
        }
    }
}
