package pdf.free.pdfreaderfree.reader.pdf.view.lovepdf.ui

import android.Manifest
import android.os.Environment
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowEnvironment
import pdf.free.pdfreaderfree.reader.pdf.view.lovepdf.awaitMain
import java.io.File

@RunWith(RobolectricTestRunner::class)
class LitePdfReaderHomeActivityTest {
    @Test
    fun storageDocumentsAreListedInTheirTabsAndADeletedOneLeavesOnRefresh() {
        ShadowEnvironment.addExternalDir("storage")
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.MANAGE_EXTERNAL_STORAGE)
        val root = Environment.getExternalStorageDirectory()
        val pdf = File(root, "Report.pdf").apply { writeText("%PDF-1.4") }
        File(root, "docs").mkdirs()
        File(root, "docs/Letter.docx").writeText("word")
        val home = Robolectric.buildActivity(LitePdfReaderHomeActivity::class.java).setup().get()
        val tabs = home.homeFragment!!
        fun names(tab: Int) = tabs.listFragments[tab]?.adapter?.items?.map { it.doc.name }
        awaitMain { names(0) == listOf("Report") && names(1) == listOf("Letter") }
        assertEquals(listOf("Letter"), names(1))
        assertEquals(listOf("Report"), names(0))
        pdf.delete()
        tabs.refresh(true)
        awaitMain { names(0) == emptyList<String>() }
        assertEquals(emptyList<String>(), names(0))
    }
}
