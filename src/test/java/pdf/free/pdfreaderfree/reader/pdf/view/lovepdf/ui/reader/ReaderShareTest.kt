/*
 * Checks that the reader's share button hands a one-page PDF to the system chooser. The chooser
 * must wrap an ACTION_SEND intent whose stream is a content URI from the app's file provider,
 * carries a read grant, and reads back the same bytes as the file on disk.
 */
package pdf.free.pdfreaderfree.reader.pdf.view.lovepdf.ui.reader

import android.content.Intent
import android.net.Uri
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import pdf.free.pdfreaderfree.reader.pdf.view.lovepdf.ClosesActivities
import pdf.free.pdfreaderfree.reader.pdf.view.lovepdf.ManifestProviders
import pdf.free.pdfreaderfree.reader.pdf.view.lovepdf.makePdf
import pdf.free.pdfreaderfree.reader.pdf.view.lovepdf.tap

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ReaderShareTest : ClosesActivities() {
    @Test
    fun theReadersShareButtonSendsTheFileThroughTheChooser() {
        prepareReaderTest()
        val context = RuntimeEnvironment.getApplication()
        // Providers are started before the reader so the content resolver can open the shared URI
        // at the end of the test.
        ManifestProviders.startAll()
        val file = makePdf("reader-share-one.pdf", 1)
        // The share button is tapped without waiting for the document to finish loading.
        val activity = openReader(file, loaded = false)

        tap(activity.binding.copyBtn)
        val chooser = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        val send = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND, send.action)
        val stream = send.getParcelableExtra<Uri>(Intent.EXTRA_STREAM)!!
        assertEquals("content", stream.scheme)
        assertEquals(context.packageName + ".fileprovider", stream.authority)
        // The app receiving the share can read the content URI only if the send intent carries
        // this grant flag.
        assertTrue(send.flags and Intent.FLAG_GRANT_READ_URI_PERMISSION != 0)
        val bytes = context.contentResolver.openInputStream(stream)!!.use { it.readBytes() }
        assertTrue(bytes.contentEquals(file.readBytes()))
    }
}
