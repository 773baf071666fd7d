package pdf.free.pdfreaderfree.reader.pdf.view.lovepdf.ui

import android.Manifest
import android.os.Environment
import android.widget.TextView
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowEnvironment
import pdf.free.pdfreaderfree.reader.pdf.view.lovepdf.R
import pdf.free.pdfreaderfree.reader.pdf.view.lovepdf.awaitMain
import pdf.free.pdfreaderfree.reader.pdf.view.lovepdf.tap
import java.io.File

@RunWith(RobolectricTestRunner::class)
class LitePdfReaderHomeActivityTest {
    @Test
    fun storageDocumentsAreListedInTheirTabsAndADeletedOneLeavesOnRefresh() {
        ShadowEnvironment.addExternalDir("storage")
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.MANAGE_EXTERNAL_STORAGE)
        val root = Environment.getExternalStorageDirectory()
        val pdf = File(root, "HomeReport.pdf").apply { writeText("%PDF-1.4") }
        File(root, "docs").mkdirs()
        File(root, "docs/HomeLetter.docx").writeText("word")
        val home = Robolectric.buildActivity(LitePdfReaderHomeActivity::class.java).setup().get()
        val tabs = home.homeFragment!!
        fun names(tab: Int) = tabs.listFragments[tab]?.adapter?.items?.map { it.doc.name }
        awaitMain { names(0).orEmpty().contains("HomeReport") && names(1).orEmpty().contains("HomeLetter") }
        assertTrue(names(0)!!.contains("HomeReport") && names(1)!!.contains("HomeLetter"))
        pdf.delete()
        tabs.refresh(true)
        awaitMain { !names(0)!!.contains("HomeReport") }
        assertFalse(names(0)!!.contains("HomeReport"))
    }

    @Test
    fun aSelectedDocumentIsDeletedWithItsRow() {
        ShadowEnvironment.addExternalDir("storage")
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.MANAGE_EXTERNAL_STORAGE)
        val pdf = File(Environment.getExternalStorageDirectory(), "HomeOld.pdf").apply { writeText("%PDF-1.4") }
        val home = Robolectric.buildActivity(LitePdfReaderHomeActivity::class.java).setup().get()
        val page = home.homeFragment!!.listFragments
        fun names() = page[0]?.adapter?.items?.map { it.doc.name }.orEmpty()
        awaitMain { "HomeOld" in names() }
        val list = page[0]!!.binding!!.recyclerView
        list.measure(0, 0); list.layout(0, 0, 1000, 5000)
        (0 until list.childCount).map { list.getChildAt(it) }
            .single { it.findViewById<TextView>(R.id.doc_item_name).text == "HomeOld" }.performLongClick()
        tap(home.findViewById(R.id.selection_delete))
        awaitMain { "HomeOld" !in names() }
        assertFalse("HomeOld" in names() || pdf.exists())
    }
}
