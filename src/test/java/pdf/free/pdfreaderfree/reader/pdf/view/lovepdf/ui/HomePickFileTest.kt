/*
 * Follows a PDF picked from the tools page into the reader. Tapping the tools tab, then the PDF
 * tools card, must start an ACTION_GET_CONTENT picker. The test answers it with a FileProvider uri
 * of a three-page PDF and waits for the reader's intent. That intent must point at a
 * byte-identical copy in the cache directory. Finally the reader is started on the intent until
 * its view model reports the document loaded with three pages.
 */
package pdf.free.pdfreaderfree.reader.pdf.view.lovepdf.ui

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.widget.TextView
import androidx.core.content.FileProvider
import app.tools.ToolsFragment
import app.ui.binding.HomeBinding
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.shadows.ShadowEnvironment
import pdf.free.pdfreaderfree.reader.pdf.view.lovepdf.ClosesActivities
import pdf.free.pdfreaderfree.reader.pdf.view.lovepdf.ManifestProviders
import pdf.free.pdfreaderfree.reader.pdf.view.lovepdf.R
import pdf.free.pdfreaderfree.reader.pdf.view.lovepdf.awaitMain
import pdf.free.pdfreaderfree.reader.pdf.view.lovepdf.makePdf
import pdf.free.pdfreaderfree.reader.pdf.view.lovepdf.tap
import pdf.free.pdfreaderfree.reader.pdf.view.lovepdf.ui.reader.LitePdfPDFReaderActivity

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class HomePickFileTest : ClosesActivities() {
    @Test
    fun aPdfPickedWithTheSystemPickerFromTheToolsPageOpensInTheReader() {
        ManifestProviders.startAll()
        ShadowEnvironment.addExternalDir("storage")
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app).grantPermissions(Manifest.permission.MANAGE_EXTERNAL_STORAGE)
        val home = Robolectric.buildActivity(LitePdfReaderHomeActivity::class.java).setup().get()
        val started = shadowOf(home)
        // Drains what home started during setup, so the picker request read later is the tools
        // card's.
        while (started.nextStartedActivity != null) continue
        // The binding is cast to HomeBinding to reach the bottom tabs.
        val screen = home.binding as HomeBinding
        val tools = home.getString(R.string.home_tab_tools)
        // The tools tab is found by its label from resources, not by position. single() fails if
        // no tab, or more than one, carries that label.
        tap((0 until screen.bottomTabs.tabCount).map { screen.bottomTabs.getTabAt(it)!! }
            .single { it.customView!!.findViewById<TextView>(R.id.bottom_tab_label).text == tools }.view)
        // Once its tab is selected, exactly one ToolsFragment must be attached.
        val page = home.supportFragmentManager.fragments.filterIsInstance<ToolsFragment>().single()
        tap(page.requireView().findViewById(R.id.cardPdfTools))

        // The picker answers with a content uri of a PDF (the app's own FileProvider stands in for another app's).
        val picker = started.nextStartedActivityForResult.intent
        assertEquals(Intent.ACTION_GET_CONTENT, picker.action)
        val picked = makePdf("home-picked-three.pdf", 3)
        // The authority is the package name plus ".fileprovider". The content uri gives the app no
        // file path to open directly.
        val uri = FileProvider.getUriForFile(app, app.packageName + ".fileprovider", picked)
        started.receiveResult(picker, Activity.RESULT_OK, Intent().setData(uri))

        // The picker itself is the first started; the reader follows once the copy is made.
        var opened: Intent? = null
        // generateSequence pulls queued intents until none is left, and firstOrNull keeps the
        // first one that names a component.
        awaitMain { opened = generateSequence { started.nextStartedActivity }.firstOrNull { it.component != null }; opened != null }
        assertEquals(LitePdfPDFReaderActivity::class.java.name, opened!!.component!!.className)
        val copy = File(opened!!.data!!.path!!)
        // makePdf also writes into the cache directory, so the path prefix alone would match the
        // picked file; copy != picked shows a new file was made.
        assertTrue(copy.path, copy.path.startsWith(app.cacheDir.path) && copy != picked)
        assertTrue(copy.readBytes().contentEquals(picked.readBytes()))

        // Pausing the choreographer keeps frame callbacks from running on their own while the
        // reader loads.
        ShadowChoreographer.setPaused(true)
        val reader = Robolectric.buildActivity(LitePdfPDFReaderActivity::class.java, opened).setup().get()
        // docLoaded is compared with true because the value may still be null before the load
        // finishes.
        awaitMain { reader.viewModel().docLoaded.value == true }
        assertEquals(3, reader.viewModel().pages.value)
    }
}
