/*
 * Checks that mergePdfToUriJob writes every page of the loaded documents, in list order, into one
 * PDF named after the given title, and sets the Uri reference to that file. Page heights tell the
 * sources apart: A4 is 842 points tall and US Letter 792, so two A4 pages followed by three Letter
 * pages give the expected list.
 */
package app.reader.actions

import android.net.Uri
import com.tom_roush.pdfbox.android.PDFBoxResourceLoader
import com.tom_roush.pdfbox.pdmodel.PDDocument
import com.tom_roush.pdfbox.pdmodel.PDPage
import com.tom_roush.pdfbox.pdmodel.common.PDRectangle
import java.io.File
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class MergePdfToUriJobTest {
    private val context = RuntimeEnvironment.getApplication()

    /**
     * Saves a blank PDF with the given number of pages, all of one size, in the cache directory.
     */
    private fun makePdf(name: String, size: PDRectangle, pages: Int): File {
        val file = File(context.cacheDir, name)
        PDDocument().use { document ->
            repeat(pages) { document.addPage(PDPage(size)) }
            document.save(file)
        }
        return file
    }

    @Test
    fun mergesEveryPageInListOrderIntoOneRegisteredPdf() {
        // PDFBox on Android needs its resources loaded before documents are loaded or saved.
        PDFBoxResourceLoader.init(context)
        val first = PDDocument.load(makePdf("a.pdf", PDRectangle.A4, 2))
        val second = PDDocument.load(makePdf("b.pdf", PDRectangle.LETTER, 3))
        // The job writes the merged file's Uri into this reference.
        val resultUri = Ref.ObjectRef<Uri?>()

        val result = runBlocking {
            // The job is a suspending call, so runBlocking waits for its Triple result.
            context.contentResolver.mergePdfToUriJob("merged", resultUri, mutableListOf(first, second))
        }

        val output = File(resultUri.element!!.path!!)
        assertEquals("merged.pdf", output.name)
        PDDocument.load(output).use { merged ->
            assertEquals(5, merged.numberOfPages)
            val heights = (0 until 5).map { merged.getPage(it).mediaBox.height }
            // Heights are rounded because media box sizes are floats; A4 is about 841.89 points.
            assertEquals(listOf(842f, 842f, 792f, 792f, 792f), heights.map { Math.round(it).toFloat() })
        }
        // The second value points at the merged file, and the third is true.
        assertNotNull(result.second)
        assertTrue(result.third)
        assertEquals(output.absolutePath, result.second!!.path)
    }
}
