/*
 * Checks that with no ad loaded the ad code gives way. Asking the interstitial manager to show on
 * a plain activity neither finishes that activity nor starts any screen, and the open-ad screen,
 * started with its cached ad cleared, finishes during its own setup.
 */
package pdf.free.pdfreaderfree.reader.pdf.view.lovepdf.ui

import android.app.Activity
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import android.os.Looper
import pdf.free.pdfreaderfree.reader.pdf.view.lovepdf.ApplicationLitePdf
import pdf.free.pdfreaderfree.reader.pdf.view.lovepdf.ClosesActivities
import pdf.free.pdfreaderfree.reader.pdf.view.lovepdf.ui.other.LitePdfNativeAdOpenActivity

/** With no ad filled, the ad slots stand aside and never hold up the screen the user is on. */
@RunWith(RobolectricTestRunner::class)
class AdSlotsTest : ClosesActivities() {

    @Test
    fun noFillShowsNoInterstitialAndTheOpenAdScreenClosesAtOnce() {
        // A bare Activity is enough as the host. Idling the main looper lets anything the ad
        // manager posted run before the checks.
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        (activity.application as ApplicationLitePdf).getInterstitialAdManager().showInterstitialAd(activity)
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(activity.isFinishing)
        assertTrue(shadowOf(activity).nextStartedActivity == null)

        // The cached ad is reached through the class, not a screen, so it outlives any one screen.
        // It is cleared first so this screen starts with no ad to show.
        LitePdfNativeAdOpenActivity.cachedAd = null
        val open = Robolectric.buildActivity(LitePdfNativeAdOpenActivity::class.java).setup().get()
        assertTrue(open.isFinishing)
    }
}
