/*
 * Starts the home screen with the extras a widget button passes along and checks the route each
 * target takes. `startHome` builds a home from its own intent and returns it together with every
 * activity it started. A document target with "DOCUMENT_TYPE_EXCEL" must select document tab 2
 * while staying on bottom tab 0. A search target must start the document search screen with its
 * from-widget flag. A scan target must start the ML Kit scanner's delegate activity.
 */
package pdf.free.pdfreaderfree.reader.pdf.view.lovepdf.ui

import android.Manifest
import android.content.Intent
import app.ui.binding.HomeBinding
import com.google.mlkit.vision.documentscanner.internal.GmsDocumentScanningDelegateActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowEnvironment
import pdf.free.pdfreaderfree.reader.pdf.view.lovepdf.ClosesActivities
import pdf.free.pdfreaderfree.reader.pdf.view.lovepdf.awaitMain
import pdf.free.pdfreaderfree.reader.pdf.view.lovepdf.ui.search.LitePdfDocSearchActivity

/** Home started with the extras the start screen copies from a widget button (LitePdfQuickEntranceWidget). */
@RunWith(RobolectricTestRunner::class)
class HomeWidgetRouteTest : ClosesActivities() {
    private val app = RuntimeEnvironment.getApplication()

    private fun startHome(type: String, document: String? = null): Pair<LitePdfReaderHomeActivity, List<Intent>> {
        val intent = Intent(app, LitePdfReaderHomeActivity::class.java).putExtra("WIDGET_TYPE", type)
        if (document != null) intent.putExtra("WIDGET_DOCUMENT", document)
        val home = Robolectric.buildActivity(LitePdfReaderHomeActivity::class.java, intent).setup().get()
        // `generateSequence` stops at the first null. The list therefore takes every queued start
        // intent and leaves the queue empty for the next call.
        return home to generateSequence { shadowOf(home).nextStartedActivity }.toList()
    }

    @Test
    fun aWidgetsDocumentSearchAndScanTargetsEachTakeTheirRoute() {
        ShadowEnvironment.addExternalDir("storage")
        shadowOf(app).grantPermissions(Manifest.permission.MANAGE_EXTERNAL_STORAGE)

        val (home, _) = startHome("TARGET_DOCUMENT", "DOCUMENT_TYPE_EXCEL")
        val screen = home.binding as HomeBinding
        // Tab 2 is chosen after setup, so the test waits for the selection before asserting.
        awaitMain { screen.docTabs.selectedTabPosition == 2 }
        // Compares both tab positions in one pair: bottom tab 0 with document tab 2.
        assertEquals(0 to 2, screen.bottomTabs.selectedTabPosition to screen.docTabs.selectedTabPosition)

        // `single` throws unless exactly one started intent names the search activity.
        val search = startHome("TARGET_SEARCH").second.single { it.component?.className == LitePdfDocSearchActivity::class.java.name }
        assertTrue(search.getBooleanExtra(LitePdfDocSearchActivity.EXTRA_FROM_WIDGET, false))

        val scan = startHome("TARGET_SCAN").second
        // The scanner is started among other intents, so `any` is used here rather than `single`.
        assertTrue(scan.any { it.component?.className == GmsDocumentScanningDelegateActivity::class.java.name })
    }
}
