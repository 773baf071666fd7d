/*
 * Waits three seconds, then calls handleConsent with false, as if no consent were needed.
 */
package app.home

import kotlinx.coroutines.delay
import pdf.free.pdfreaderfree.reader.pdf.view.lovepdf.ui.LitePdfReaderTitlePageActivity

class TitleDelayedHide(
    val activity: LitePdfReaderTitlePageActivity
) {
    suspend fun run() {
        delay(3000L)
        LitePdfReaderTitlePageActivity.handleConsent(activity, false)
    }
}
