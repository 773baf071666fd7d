/*
 * Tests the home screen's Tools tab and a language change made from it. `openToolsPage` grants
 * all-files access, starts home, finds the bottom tab whose label is the Tools string and taps it.
 * It checks that the pager moves from page 0 to page 1 and returns home with its only
 * ToolsFragment. One test taps the language, feedback and about rows and checks which activity
 * each starts. The other goes through the language screen, picks Arabic, and expects the choice to
 * be stored, home to be started again, and the new home to use an Arabic locale laid out right to
 * left.
 */
package pdf.free.pdfreaderfree.reader.pdf.view.lovepdf.ui

import android.Manifest
import android.view.View
import android.widget.TextView
import app.tools.ToolsFragment
import app.ui.binding.HomeBinding
import app.ui.binding.ListDialogBinding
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
import pdf.free.pdfreaderfree.reader.pdf.view.lovepdf.R
import pdf.free.pdfreaderfree.reader.pdf.view.lovepdf.tap
import pdf.free.pdfreaderfree.reader.pdf.view.lovepdf.ui.other.LitePdfLanguageActivity
import pdf.free.pdfreaderfree.reader.pdf.view.lovepdf.ui.setting.LitePdfAboutActivity
import pdf.free.pdfreaderfree.reader.pdf.view.lovepdf.ui.setting.LitePdfFeedbackActivity
import util.LocaleUtils

@RunWith(RobolectricTestRunner::class)
class HomeToolsTabTest : ClosesActivities() {
    /**
     * All tests share the application, and the started-activity queue is read through its shadow.
     */
    private val application = RuntimeEnvironment.getApplication()

    /** Home started with storage access, its Tools tab tapped: the tools page shown. */
    private fun openToolsPage(): Pair<LitePdfReaderHomeActivity, ToolsFragment> {
        ShadowEnvironment.addExternalDir("storage")
        shadowOf(application).grantPermissions(Manifest.permission.MANAGE_EXTERNAL_STORAGE)
        val home = Robolectric.buildActivity(LitePdfReaderHomeActivity::class.java).setup().get()
        val screen = home.binding as HomeBinding
        val tools = home.getString(R.string.home_tab_tools)
        // Tabs are matched by the label in their custom view. `single` throws unless exactly one
        // tab carries the Tools text.
        val tab = (0 until screen.bottomTabs.tabCount).map { screen.bottomTabs.getTabAt(it)!! }
            .single { it.customView!!.findViewById<TextView>(R.id.bottom_tab_label).text == tools }
        assertEquals(0, screen.pager.currentItem)
        tap(tab.view)
        assertEquals(1, screen.pager.currentItem)
        // `single` throws unless exactly one ToolsFragment is attached to the activity's fragment
        // manager.
        return home to home.supportFragmentManager.fragments.filterIsInstance<ToolsFragment>().single()
    }

    @Test
    fun theToolsTabShowsTheToolsAndRowsToTheLanguageFeedbackAndAboutScreens() {
        val (home, page) = openToolsPage()
        assertTrue(page.requireView().findViewById<View>(R.id.cardSplitPdf).isShown)
        // Maps each row id to the activity class its tap must start.
        val rows = mapOf(
            R.id.rowLanguage to LitePdfLanguageActivity::class.java, R.id.rowFeedback to LitePdfFeedbackActivity::class.java,
            R.id.rowAbout to LitePdfAboutActivity::class.java,
        )
        for ((row, screen) in rows) {
            tap(page.requireView().findViewById(row))
            // Each tap's intent is read right after the tap, so every read sees the start from
            // that row alone.
            val started = shadowOf(home).nextStartedActivity
            assertEquals(screen.name, started.component!!.className)
            // Only the language row must carry `apply_change` set to true. The default of false
            // makes a missing extra fail the check.
            if (row == R.id.rowLanguage) assertTrue(started.getBooleanExtra("apply_change", false))
        }
    }

    @Test
    fun arabicChosenFromTheToolsPageIsKeptAndLaysHomeOutRightToLeft() {
        val (home, page) = openToolsPage()
        tap(page.requireView().findViewById(R.id.rowLanguage))
        val started = shadowOf(home).nextStartedActivity
        // The language screen is built from the row's own intent, so it receives the
        // `apply_change` extra.
        val language = Robolectric.buildActivity(LitePdfLanguageActivity::class.java, started).setup().get()
        val binding = language.binding as ListDialogBinding
        // Layout makes the view holders exist. Without it, `findViewHolderForAdapterPosition`
        // returns null and the `!!` below fails.
        binding.recyclerView.measure(0, 0); binding.recyclerView.layout(0, 0, 1000, 5000)
        // This relies on the adapter positions following the order of `LocaleUtils.languages`. If
        // "ar" is absent, the index is -1 and the holder lookup fails.
        val arabic = LocaleUtils.languages.indexOfFirst { it.code == "ar" }
        tap(binding.recyclerView.findViewHolderForAdapterPosition(arabic)!!.itemView)
        // The action button confirms the tapped language. After it, the stored selection must read
        // "ar".
        tap(binding.actionButton)
        assertEquals("ar", LocaleUtils.selectedLanguage())

        // The restart of home is read from the application shadow's queue.
        val restarted = shadowOf(application).nextStartedActivity
        assertEquals(LitePdfReaderHomeActivity::class.java.name, restarted.component!!.className)
        // A fresh home is built from the restart intent. Its configuration's first locale and its
        // decor view's direction show the change took effect.
        val again = Robolectric.buildActivity(LitePdfReaderHomeActivity::class.java, restarted).setup().get()
        assertEquals("ar", again.resources.configuration.locales[0].language)
        assertEquals(View.LAYOUT_DIRECTION_RTL, again.window.decorView.layoutDirection)
    }
}
