/*
 * Builds the quick entrance widget through Robolectric's AppWidgetManager shadow, clicks each of
 * its six buttons, and checks the component, action and DOCUMENT_TAG extra of the activity each
 * click starts.
 */
package pdf.free.pdfreaderfree.reader.pdf.view.lovepdf.ui.widget

import android.appwidget.AppWidgetManager
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import pdf.free.pdfreaderfree.reader.pdf.view.lovepdf.R
import pdf.free.pdfreaderfree.reader.pdf.view.lovepdf.ui.LitePdfReaderSplashActivity

/** Each of the widget's six buttons opens the splash with the action and document type of its target. */
@RunWith(RobolectricTestRunner::class)
class LitePdfQuickEntranceWidgetTest {
    @Test
    fun buttonsOpenSplashWithTheirTarget() {
        val app = RuntimeEnvironment.getApplication()
        val widgets = shadowOf(AppWidgetManager.getInstance(app))
        // createWidget returns a widget id, which getViewFor turns into the widget's inflated view
        // so its buttons can be clicked as they would be on a launcher.
        val view = widgets.getViewFor(widgets.createWidget(LitePdfQuickEntranceWidget::class.java, R.layout.quick_entrance_widget))
        mapOf(
            R.id.widget_search to "TARGET_SEARCH null", R.id.widget_scan to "TARGET_SCAN null",
            R.id.widget_open_word to "TARGET_DOCUMENT DOCUMENT_TYPE_WORD",
            R.id.widget_open_pdf to "TARGET_DOCUMENT DOCUMENT_TYPE_PDF",
            R.id.widget_open_excel to "TARGET_DOCUMENT DOCUMENT_TYPE_EXCEL",
            R.id.widget_open_ppt to "TARGET_DOCUMENT DOCUMENT_TYPE_PPT",
        ).forEach { (id, target) ->
            view.findViewById<android.view.View>(id).performClick()
            // Started activities are read from the application's shadow because the clicks come
            // from a widget and not from an activity; each read takes one intent off the queue.
            val started = shadowOf(app).nextStartedActivity
            assertEquals(LitePdfReaderSplashActivity::class.java.name, started.component!!.className)
            // The action and the DOCUMENT_TAG extra are joined with a space, so a missing tag
            // reads as "null", as the search and scan entries expect.
            assertEquals(target, "${started.action} ${started.getStringExtra("DOCUMENT_TAG")}")
        }
    }
}
