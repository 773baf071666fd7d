/*
 * Checks home's one-time scan guide. Each start through startHomeWithGuide arms the guide again by
 * removing key_guide_scanner and the deeplink keys, waits for the guide button, and drains started
 * screens. Enter must close the guide and start the document scanner. Tapping the button's parent
 * view, or pressing back, must close the guide without starting anything or finishing home. A last
 * start keeps the flag as the guides set it and must show no guide within 5 s.
 */
package pdf.free.pdfreaderfree.reader.pdf.view.lovepdf.ui

import android.Manifest
import android.view.View
import com.google.mlkit.vision.documentscanner.internal.GmsDocumentScanningDelegateActivity
import hf.PrefsStore
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowEnvironment
import pdf.free.pdfreaderfree.reader.pdf.view.lovepdf.ClosesActivities
import pdf.free.pdfreaderfree.reader.pdf.view.lovepdf.R
import pdf.free.pdfreaderfree.reader.pdf.view.lovepdf.awaitMain
import pdf.free.pdfreaderfree.reader.pdf.view.lovepdf.tap

/** After the first start's route, the scan guide covers home once: Enter starts the scanner, cancel or back only close it. */
@RunWith(RobolectricTestRunner::class)
class HomeScanGuideTest : ClosesActivities() {
    private val LitePdfReaderHomeActivity.guideButton: View? get() = window.decorView.findViewById(R.id.scan_guide_button)

    /** A start of home where the guide has not been shown yet, once the guide shows. */
    private fun startHomeWithGuide(): LitePdfReaderHomeActivity {
        // With the first route marked done, nothing from that route stands before the guide on
        // this start.
        PrefsStore.putBoolean("key_main_route_end", true)
        // The deeplink keys are removed too, so no stored link acts on this start.
        listOf("key_guide_scanner", "key_dlink_done", "key_dlink_link").forEach { PrefsStore.remove(it) }
        val home = Robolectric.buildActivity(LitePdfReaderHomeActivity::class.java).setup().get()
        awaitMain { home.guideButton != null }
        // Drains what home started while the guide came up, so the checks below see only what the
        // guide's buttons start.
        while (shadowOf(home).nextStartedActivity != null) continue
        return home
    }

    @Test
    fun theGuidesEnterStartsTheScannerAndItsCancelOrBackOnlyCloseIt() {
        ShadowEnvironment.addExternalDir("storage")
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.MANAGE_EXTERNAL_STORAGE)

        val home = startHomeWithGuide()
        tap(home.guideButton!!)
        // Enter closes the guide as well as starting the scanner.
        assertNull(home.guideButton)
        assertEquals(GmsDocumentScanningDelegateActivity::class.java.name, shadowOf(home).nextStartedActivity.component!!.className)

        val cancelled = startHomeWithGuide()
        // Tapping the button's parent view counts as cancel.
        tap(cancelled.guideButton!!.parent as View)
        assertNull(cancelled.guideButton)
        val backed = startHomeWithGuide()
        // Back is sent through the dispatcher, so a callback registered on it can take the press.
        // Home not finishing shows the press closed only the guide.
        backed.onBackPressedDispatcher.onBackPressed()
        assertNull(backed.guideButton)
        assertFalse(backed.isFinishing)
        for (closed in listOf(cancelled, backed)) assertNull(shadowOf(closed).nextStartedActivity)

        // Shown once: the next start has no guide.
        val later = Robolectric.buildActivity(LitePdfReaderHomeActivity::class.java).setup().get()
        // This start keeps key_guide_scanner as the earlier guides set it. The 5 s end bounds the
        // wait for a guide that must not come, instead of awaitMain's 20 s.
        val end = System.currentTimeMillis() + 5000
        awaitMain { later.guideButton != null || System.currentTimeMillis() > end }
        assertNull(later.guideButton)
    }
}
