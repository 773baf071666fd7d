package pdf.free.pdfreaderfree.reader.pdf.view.lovepdf.ui.reader

import android.content.Intent
import android.net.Uri
import android.os.Looper
import com.tom_roush.pdfbox.android.PDFBoxResourceLoader
import com.tom_roush.pdfbox.pdmodel.PDDocument
import com.tom_roush.pdfbox.pdmodel.PDPage
import java.io.File
import java.time.Duration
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
import pdf.free.pdfreaderfree.reader.pdf.view.lovepdf.ManifestProviders
import pdf.free.pdfreaderfree.reader.pdf.view.lovepdf.tap

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ReaderShareTest {
    @Test
    fun theReadersShareButtonSendsTheFileThroughTheChooser() {
        ShadowChoreographer.setPaused(true)
        val context = RuntimeEnvironment.getApplication()
        ManifestProviders.startAll()
        PDFBoxResourceLoader.init(context)
        val file = File(context.cacheDir, "reader-share-one.pdf")
        PDDocument().use { it.addPage(PDPage()); it.save(file) }
        val intent = Intent(context, LitePdfPDFReaderActivity::class.java)
            .setDataAndType(Uri.fromFile(file), "application/pdf")
        val activity = Robolectric.buildActivity(LitePdfPDFReaderActivity::class.java, intent).setup().get()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))

        tap(activity.binding.copyBtn)
        val chooser = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        val send = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND, send.action)
        val stream = send.getParcelableExtra<Uri>(Intent.EXTRA_STREAM)!!
        assertEquals("content", stream.scheme)
        assertEquals(context.packageName + ".fileprovider", stream.authority)
        assertTrue(send.flags and Intent.FLAG_GRANT_READ_URI_PERMISSION != 0)
        val bytes = context.contentResolver.openInputStream(stream)!!.use { it.readBytes() }
        assertTrue(bytes.contentEquals(file.readBytes()))
    }
}
