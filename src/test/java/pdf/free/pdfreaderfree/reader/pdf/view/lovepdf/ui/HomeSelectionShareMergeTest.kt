/*
 * Checks that two documents selected together on the home screen are shared in one step and sent
 * to merge together. Two PDFs are written to the shadowed external storage and home is started
 * with all-files access granted. The test waits until both appear in the first list tab, then
 * selects them with a long press followed by a tap. Start requests queued before the buttons are
 * pressed are drained, so each later read of `nextStartedActivity` returns the intent from the
 * share button and then from the merge button.
 */
package pdf.free.pdfreaderfree.reader.pdf.view.lovepdf.ui

import android.Manifest
import android.content.Intent
import android.net.Uri
import android.os.Environment
import android.view.View
import android.widget.TextView
import org.junit.Assert.assertArrayEquals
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
import pdf.free.pdfreaderfree.reader.pdf.view.lovepdf.ManifestProviders
import pdf.free.pdfreaderfree.reader.pdf.view.lovepdf.R
import pdf.free.pdfreaderfree.reader.pdf.view.lovepdf.awaitMain
import pdf.free.pdfreaderfree.reader.pdf.view.lovepdf.tap
import pdf.free.pdfreaderfree.reader.pdf.view.lovepdf.ui.reader.LitePdfMergeActivity
import java.io.File

@RunWith(RobolectricTestRunner::class)
class HomeSelectionShareMergeTest : ClosesActivities() {
    @Test
    fun twoSelectedPdfsAreSharedTogetherAndSentToMergeByTheirIds() {
        ManifestProviders.startAll()
        ShadowEnvironment.addExternalDir("storage")
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app).grantPermissions(Manifest.permission.MANAGE_EXTERNAL_STORAGE)
        val root = Environment.getExternalStorageDirectory()
        // Each file gets only a PDF header as content, which is enough for it to be listed.
        val files = listOf("HomePickA", "HomePickB").map { File(root, "$it.pdf").apply { writeText("%PDF-1.4") } }
        val home = Robolectric.buildActivity(LitePdfReaderHomeActivity::class.java).setup().get()
        val page = home.homeFragment!!.listFragments
        // `docs()` reads the adapter again on every call, so it reflects the list as it is now.
        // The name prefix filter drops any other documents the list may show.
        fun docs() = page[0]?.adapter?.items.orEmpty().map { it.doc }.filter { it.name.startsWith("HomePick") }
        awaitMain { docs().size == 2 }
        fun row(name: String): View {
            val list = page[0]!!.binding!!.recyclerView
            // A fixed measure and layout makes the RecyclerView bind its rows as child views.
            // `single` throws unless exactly one laid-out row shows the name.
            list.measure(0, 0); list.layout(0, 0, 1000, 5000)
            return (0 until list.childCount).map { list.getChildAt(it) }
                .single { it.findViewById<TextView>(R.id.doc_item_name).text == name }
        }
        // The long press starts the selection with HomePickA, and the following tap adds
        // HomePickB.
        row("HomePickA").performLongClick()
        tap(row("HomePickB"))
        val started = shadowOf(home)
        // Empties the shadow's queue of started activities, so the next read returns only what the
        // share tap starts.
        while (started.nextStartedActivity != null) continue

        tap(home.findViewById(R.id.selection_share))
        val chooser = started.nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        val send = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND_MULTIPLE, send.action)
        val streams = send.getParcelableArrayListExtra<Uri>(Intent.EXTRA_STREAM)!!
        // Each stream Uri's last path segment is the file name, such as "HomePickA.pdf". Both
        // sides are sorted, so the order of the streams is not checked.
        assertEquals(files.map { it.name }.sorted(), streams.map { it.lastPathSegment }.sorted())

        val mergeButton = home.findViewById<View>(R.id.selection_merge)
        // The merge button must be visible while two documents are selected.
        assertTrue(mergeButton.isShown)
        tap(mergeButton)
        val merge = started.nextStartedActivity
        assertEquals(LitePdfMergeActivity::class.java.name, merge.component!!.className)
        // The ids are read from the list again and compared as sorted arrays, so only the set of
        // ids matters, not their order.
        assertArrayEquals(docs().map { it.id }.sorted().toLongArray(), merge.getLongArrayExtra("key_ids")!!.sorted().toLongArray())
        assertEquals("home", merge.getStringExtra("key_from"))
    }
}
