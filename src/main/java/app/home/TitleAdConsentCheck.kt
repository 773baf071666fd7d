/*
 * Decides whether the title page must ask for ad consent and passes that decision to
 * handleConsent.
 */
package app.home

import app.ads.EuTrafficCallback
import com.anythink.core.api.ATSDK
import kotlin.coroutines.suspendCoroutine
import pdf.free.pdfreaderfree.reader.pdf.view.lovepdf.ApplicationLitePdf
import pdf.free.pdfreaderfree.reader.pdf.view.lovepdf.mone.AdUmp
import pdf.free.pdfreaderfree.reader.pdf.view.lovepdf.ui.LitePdfReaderTitlePageActivity

class TitleAdConsentCheck(
    val activity: LitePdfReaderTitlePageActivity
) {
    suspend fun run() {
        val (countryCode, _) = activity.resolveCountry()
        // A country not found in euCountries stores consent value 2 and needs no consent.
        val needConsent = if (activity.euCountries.indexOf(countryCode) < 0) {
            AdUmp.setConsentValue(2)
            false
        } else {
            val consentValue = AdUmp.consentValue
            // A stored value above 0 decides the answer directly, and only 1 means consent is
            // needed. A value of 0 or less suspends until EuTrafficCallback resumes the coroutine
            // with ATSDK's EU-traffic answer.
            if (consentValue > 0) consentValue == 1 else {
                // 尚未确定时交给 SDK 判断是否为 EU 流量
                suspendCoroutine<Boolean> { continuation ->
                    ATSDK.checkIsEuTraffic(ApplicationLitePdf.instance, EuTrafficCallback(continuation))
                }
            }
        }
        LitePdfReaderTitlePageActivity.handleConsent(activity, needConsent)
    }
}
