/*
 * Taps both links of the about screen, each of which must start one view intent for the same
 * privacy page. It then taps the close button, which must finish the activity.
 */
package pdf.free.pdfreaderfree.reader.pdf.view.lovepdf.ui.setting

import android.content.Intent
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import pdf.free.pdfreaderfree.reader.pdf.view.lovepdf.ClosesActivities
import pdf.free.pdfreaderfree.reader.pdf.view.lovepdf.tap

@RunWith(RobolectricTestRunner::class)
class LitePdfAboutActivityTest : ClosesActivities() {
    @Test
    fun bothLinksOpenThePrivacyPageAndCloseLeaves() {
        val activity = Robolectric.buildActivity(LitePdfAboutActivity::class.java).setup().get()
        for (link in listOf(activity.binding.privacyLink, activity.binding.policyLink)) {
            tap(link)
            // nextStartedActivity takes the intent off the queue, so each pass of the loop sees
            // only the intent started by its own link.
            val page = shadowOf(activity).nextStartedActivity
            assertEquals(Intent.ACTION_VIEW to "https://publisher.example/privacy-policy/", page.action to page.dataString)
        }
        tap(activity.binding.closeButton)
        assertTrue(activity.isFinishing)
    }
}
