package pdf.free.pdfreaderfree.reader.pdf.view.lovepdf.ui

import android.app.Activity
import ads.AdHelper

/** The application's interstitial: shows one of the home placements when one is loaded (never for VIP). */
class InterstitialAdManager {
    fun showInterstitialAd(activity: Activity) {
        AdHelper.showThen(activity, "home_interstitial_1", "home_interstitial_2", "home") { }
    }
}
