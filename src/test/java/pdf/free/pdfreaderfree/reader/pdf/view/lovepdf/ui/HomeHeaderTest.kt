/*
 * Checks that the three header buttons of a signed-out home each open their own screen: the search
 * box opens document search, the cloud icon opens the cloud login guide, and the VIP icon opens
 * subscription. Home is started after the session is cleared. Whatever home started during setup
 * is drained, then each button is tapped in turn and the next started screen must match.
 */
package pdf.free.pdfreaderfree.reader.pdf.view.lovepdf.ui

import android.Manifest
import app.auth.SessionStore
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowEnvironment
import pdf.free.pdfreaderfree.reader.pdf.view.lovepdf.ClosesActivities
import pdf.free.pdfreaderfree.reader.pdf.view.lovepdf.R
import pdf.free.pdfreaderfree.reader.pdf.view.lovepdf.tap
import pdf.free.pdfreaderfree.reader.pdf.view.lovepdf.ui.cloud.LitePdfCloudLoginGuideActivity
import pdf.free.pdfreaderfree.reader.pdf.view.lovepdf.ui.other.subscription.LitePdfSubscriptionActivity
import pdf.free.pdfreaderfree.reader.pdf.view.lovepdf.ui.search.LitePdfDocSearchActivity

@RunWith(RobolectricTestRunner::class)
class HomeHeaderTest : ClosesActivities() {
    @Test
    fun searchBarCloudIconSignedOutAndVipIconOpenTheirScreens() {
        ShadowEnvironment.addExternalDir("storage")
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.MANAGE_EXTERNAL_STORAGE)
        // Clearing the session makes this a signed-out start, and the cloud icon's expected screen
        // depends on that.
        SessionStore.clear()
        val home = Robolectric.buildActivity(LitePdfReaderHomeActivity::class.java).setup().get()
        val started = shadowOf(home)
        // Each call to nextStartedActivity takes one intent off the queue, so this loop empties
        // what home started during setup. Without it, the first check would read one of those
        // intents.
        while (started.nextStartedActivity != null) continue
        // linkedMapOf keeps insertion order, so the taps run search, then cloud, then VIP.
        val taps = linkedMapOf(
            R.id.home_search_box to LitePdfDocSearchActivity::class.java,
            R.id.home_cloud_button to LitePdfCloudLoginGuideActivity::class.java,
            R.id.home_vip_button to LitePdfSubscriptionActivity::class.java,
        )
        for ((button, screen) in taps) {
            // tap moves the clock past the debounce, so back-to-back taps are not swallowed.
            tap(home.findViewById(button))
            assertEquals(screen.name, started.nextStartedActivity?.component?.className)
        }
    }
}
