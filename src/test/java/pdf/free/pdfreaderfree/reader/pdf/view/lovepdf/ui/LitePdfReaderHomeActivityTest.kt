/*
 * Tests the home screen's document lists over shadowed external storage with all-files access. The
 * first test checks several things in order. A PDF must appear in tab 0 and a .docx in tab 1,
 * deleting the PDF and refreshing must drop it, and opening two Word files in turn must leave tab
 * 1 in a set order after page 2 is selected. The second test selects a PDF row by long press and
 * deletes it, expecting both the row and the file to be gone. Rows are found by laying the
 * RecyclerView out and matching the text of the name view.
 */
package pdf.free.pdfreaderfree.reader.pdf.view.lovepdf.ui

import android.Manifest
import android.os.Environment
import android.widget.TextView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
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
import pdf.free.pdfreaderfree.reader.pdf.view.lovepdf.db.AppDatabase
import pdf.free.pdfreaderfree.reader.pdf.view.lovepdf.tap
import java.io.File

@RunWith(RobolectricTestRunner::class)
class LitePdfReaderHomeActivityTest : ClosesActivities() {
    @Test
    fun storageDocumentsAreListedInTheirTabsADeletedOneLeavesOnRefreshAndOpenedOnesShowInRecent() {
        ShadowEnvironment.addExternalDir("storage")
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.MANAGE_EXTERNAL_STORAGE)
        val root = Environment.getExternalStorageDirectory()
        val pdf = File(root, "HomeReport.pdf").apply { writeText("%PDF-1.4") }
        // Two Word files under docs/ give tab 1 two entries whose order is checked later.
        File(root, "docs").mkdirs()
        File(root, "docs/HomeLetter.docx").writeText("word")
        File(root, "docs/HomeMemo.docx").writeText("word")
        val home = Robolectric.buildActivity(LitePdfReaderHomeActivity::class.java).setup().get()
        val tabs = home.homeFragment!!
        // Returns null while a tab's fragment or adapter does not exist yet. Names are shown
        // without the extension, so HomeReport.pdf is listed as "HomeReport".
        fun names(tab: Int) = tabs.listFragments[tab]?.adapter?.items?.map { it.doc.name }
        awaitMain { names(0).orEmpty().contains("HomeReport") && names(1).orEmpty().contains("HomeLetter") }
        assertTrue(names(0)!!.contains("HomeReport") && names(1)!!.contains("HomeLetter"))
        pdf.delete()
        // The file is already gone from disk, so the refresh must drop its entry from tab 0.
        tabs.refresh(true)
        awaitMain { !names(0)!!.contains("HomeReport") }
        assertFalse(names(0)!!.contains("HomeReport"))

        val words = tabs.listFragments[1]!!.binding!!.recyclerView
        // A fixed layout binds the rows as child views so they can be clicked.
        words.measure(0, 0); words.layout(0, 0, 1000, 5000)
        // HomeMemo is opened first and HomeLetter second. Each open waits for its read time, so
        // HomeLetter's read time is later than HomeMemo's.
        for (name in listOf("HomeMemo", "HomeLetter")) {
            (0 until words.childCount).map { words.getChildAt(it) }
                .single { it.findViewById<TextView>(R.id.doc_item_name).text == name }.performClick()
            // The read time is stored on the IO thread: the next open waits until it is, and the clock has passed it.
            val readTime = { AppDatabase.getInstance().docDao().findByPath(File(root, "docs/$name.docx").absolutePath)!!.readTime }
            awaitMain { readTime() in 1 until System.currentTimeMillis() }
        }
        // After switching to page 2, the check still reads tab 1's list.
        tabs.selectPage(2, false)
        // HomeLetter, opened second, is expected ahead of HomeMemo.
        awaitMain { names(1) == listOf("HomeLetter", "HomeMemo") }
        assertEquals(listOf("HomeLetter", "HomeMemo"), names(1))
    }

    @Test
    fun aSelectedDocumentIsDeletedWithItsRow() {
        ShadowEnvironment.addExternalDir("storage")
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.MANAGE_EXTERNAL_STORAGE)
        // The file is kept so the test can check it is removed from disk.
        val pdf = File(Environment.getExternalStorageDirectory(), "HomeOld.pdf").apply { writeText("%PDF-1.4") }
        val home = Robolectric.buildActivity(LitePdfReaderHomeActivity::class.java).setup().get()
        val page = home.homeFragment!!.listFragments
        fun names() = page[0]?.adapter?.items?.map { it.doc.name }.orEmpty()
        awaitMain { "HomeOld" in names() }
        val list = page[0]!!.binding!!.recyclerView
        list.measure(0, 0); list.layout(0, 0, 1000, 5000)
        (0 until list.childCount).map { list.getChildAt(it) }
            .single { it.findViewById<TextView>(R.id.doc_item_name).text == "HomeOld" }.performLongClick()
        // The delete button sits in the activity's own view, not in the list.
        tap(home.findViewById(R.id.selection_delete))
        awaitMain { "HomeOld" !in names() }
        // A single check covers both results: the name is no longer listed and the file no longer
        // exists.
        assertFalse("HomeOld" in names() || pdf.exists())
    }
}
