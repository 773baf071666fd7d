/*
 * Reads the IAB TC string from shared preferences off the main thread, decodes it and sets one
 * granted-or-denied status on all four Firebase consent types. A missing key returns the default
 * empty string, so the method returns early and leaves Firebase consent as it was.
 */
package pdf.free.pdfreaderfree.reader.pdf.view.lovepdf.mone

import android.content.SharedPreferences
import androidx.fragment.app.FragmentActivity
import com.google.firebase.analytics.FirebaseAnalytics
import com.iabtcf.decoder.TCString
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal object TcfConsentSync {
    suspend fun sync(activity: FragmentActivity, preferences: SharedPreferences, tcfKey: String) {
        // Only the preference read runs on the IO dispatcher; decoding and setConsent resume on
        // the caller's context.
        val str = withContext(Dispatchers.IO) {
            preferences.getString(tcfKey, ""); }
        if (str == "") return
        try {
            // The string is decoded again for each lookup. A decode failure throws and is caught,
            // which leaves consent unchanged.
            val purposesConsent = TCString.decode(str).purposesConsent.contains(1)
            val vendorConsent = TCString.decode(str).vendorConsent.contains(755)
            val vendorLegitimate = TCString.decode(str).vendorLegitimateInterest.contains(755)
            // Granted only when purpose 1 and vendor 755 are both consented
            val granted = if (purposesConsent && vendorConsent) FirebaseAnalytics.ConsentStatus.GRANTED else FirebaseAnalytics.ConsentStatus.DENIED
            // All four types get the same status; for example, purpose 1 consented without vendor
            // 755 gives DENIED for each.
            FirebaseAnalytics.getInstance(activity).setConsent(
                mapOf(
                    FirebaseAnalytics.ConsentType.AD_STORAGE to granted,
                    FirebaseAnalytics.ConsentType.ANALYTICS_STORAGE to granted,
                    FirebaseAnalytics.ConsentType.AD_USER_DATA to granted,
                    FirebaseAnalytics.ConsentType.AD_PERSONALIZATION to granted
                )
            )
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
