package pdf.free.pdfreaderfree.reader.pdf.view.lovepdf.ui

import android.Manifest
import android.appwidget.AppWidgetManager
import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import androidx.fragment.app.DialogFragment
import hf.PrefsStore
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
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
import pdf.free.pdfreaderfree.reader.pdf.view.lovepdf.ui.other.LitePdfLaunchDefaultChooseActivity
import pdf.free.pdfreaderfree.reader.pdf.view.lovepdf.ui.widget.LitePdfQuickEntranceWidget

/** After the first start's route, later starts of home offer the widget, then the default reader, then the rating, each once and one on screen at a time. */
@RunWith(RobolectricTestRunner::class)
class HomePromptsTest : ClosesActivities() {
    private val app = RuntimeEnvironment.getApplication()

    private fun startHome() = startHomeController().get()

    private fun startHomeController() = Robolectric.buildActivity(LitePdfReaderHomeActivity::class.java).setup()
        .also { home -> while (shadowOf(home.get()).nextStartedActivity != null) continue }

    /** The prompt [tag] once it shows; the rating comes through a coroutine, so [seconds] are waited for it. */
    private fun LitePdfReaderHomeActivity.prompt(tag: String, seconds: Int = 20): DialogFragment? {
        val end = System.currentTimeMillis() + seconds * 1000L
        awaitMain { supportFragmentManager.findFragmentByTag(tag) != null || System.currentTimeMillis() > end }
        return supportFragmentManager.findFragmentByTag(tag) as DialogFragment?
    }

    @Test
    fun laterStartsOfferTheWidgetTheDefaultReaderAndTheRatingOnceEach() {
        ShadowEnvironment.addExternalDir("storage")
        shadowOf(app).grantPermissions(Manifest.permission.MANAGE_EXTERNAL_STORAGE)
        val widgets = AppWidgetManager.getInstance(app)
        shadowOf(widgets).setRequestPinAppWidgetSupported(true)
        PrefsStore.putBoolean("key_main_route_end", true)
        PrefsStore.putBoolean("key_guide_scanner", true)
        listOf("key_widget_guide_shown", "key_default_open_dialog_shown", "key_rating_show_time").forEach { PrefsStore.remove(it) }

        // Another app opens PDFs by default, so this one is not the default reader.
        val viewer = ComponentName("org.other.viewer", "org.other.viewer.PdfActivity")
        shadowOf(app.packageManager).apply {
            addActivityIfNotPresent(viewer)
            addIntentFilterForActivity(viewer, IntentFilter(Intent.ACTION_VIEW).apply {
                addCategory(Intent.CATEGORY_DEFAULT); addDataScheme("content"); addDataType("application/pdf")
            })
        }
        val first = startHome()
        tap(first.prompt("widget_guide")!!.requireView().findViewById(R.id.prompt_positive))
        assertTrue(widgets.getAppWidgetIds(ComponentName(app, LitePdfQuickEntranceWidget::class.java)).isNotEmpty())

        val secondStart = startHomeController()
        val second = secondStart.get()
        assertNull(second.supportFragmentManager.findFragmentByTag("widget_guide"))
        // No app takes the default-reader chooser's intent here: the prompt goes on without it.
        shadowOf(app).checkActivities(true)
        tap(second.prompt("default_open")!!.requireView().findViewById(R.id.prompt_positive))
        shadowOf(app).checkActivities(false)
        val opened = generateSequence { shadowOf(second).nextStartedActivity }.map { it.component?.className }.toList()
        assertTrue(opened.toString(), LitePdfLaunchDefaultChooseActivity::class.java.name in opened)

        // The rating that the default-reader prompt kept off the screen comes at the next resume.
        secondStart.pause().resume()
        tap(second.prompt("rating")!!.requireView().findViewById(R.id.prompt_positive))
        assertEquals("market://details?id=" + app.packageName, shadowOf(second).nextStartedActivity.data.toString())
        assertNull(startHome().prompt("rating", seconds = 2))
    }
}
