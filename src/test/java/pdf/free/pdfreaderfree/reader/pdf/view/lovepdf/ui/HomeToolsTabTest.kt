package pdf.free.pdfreaderfree.reader.pdf.view.lovepdf.ui

import android.Manifest
import android.view.View
import android.widget.TextView
import app.tools.ToolsFragment
import app.ui.binding.HomeBinding
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowEnvironment
import pdf.free.pdfreaderfree.reader.pdf.view.lovepdf.R
import pdf.free.pdfreaderfree.reader.pdf.view.lovepdf.tap

@RunWith(RobolectricTestRunner::class)
class HomeToolsTabTest {
    @Test
    fun theToolsTabShowsTheToolsPage() {
        ShadowEnvironment.addExternalDir("storage")
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.MANAGE_EXTERNAL_STORAGE)
        val home = Robolectric.buildActivity(LitePdfReaderHomeActivity::class.java).setup().get()
        val screen = home.binding as HomeBinding
        val tools = home.getString(R.string.home_tab_tools)
        val tab = (0 until screen.tabs.tabCount).map { screen.tabs.getTabAt(it)!! }
            .single { it.customView!!.findViewById<TextView>(R.id.bottom_tab_label).text == tools }
        assertEquals(0, screen.pager.currentItem)
        tap(tab.view)
        assertEquals(1, screen.pager.currentItem)
        val page = home.supportFragmentManager.fragments.filterIsInstance<ToolsFragment>().single()
        assertTrue(page.requireView().findViewById<View>(R.id.cardSplitPdf).isShown)
    }
}
