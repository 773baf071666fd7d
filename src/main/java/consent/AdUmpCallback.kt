package consent

import com.anythink.core.api.ATGDPRConsentDismissListener
import com.anythink.core.api.ConsentDismissInfo
import pdf.free.pdfreaderfree.reader.pdf.view.lovepdf.ui.LitePdfReaderTitlePageActivity

/**
 * Called when the consent dialog that the title page opened is closed: the launch ad is no longer
 * held back, and the ad loaded meanwhile (if any) is shown, which then leads to the next screen.
 * kind is the caller's request (the title page passes 9, its consent dialog).
 */
class AdUmpCallback(
    private val activity: LitePdfReaderTitlePageActivity,
    private val kind: Int
) : ATGDPRConsentDismissListener {

    override fun onDismiss(info: ConsentDismissInfo) {
        activity.runOnUiThread {
            activity.allowLaunchAd = true
            activity.showOpenAd(activity.openAd)
        }
    }
}
