package pdf.free.pdfreaderfree.reader.pdf.view.lovepdf.ui

import android.content.Intent
import android.net.Uri
import android.os.Looper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class LitePdfReaderSplashActivityTest {
    @Test
    fun viewIntentForAPdfGoesOnToTheTitlePageWithTheDocument() {
        val uri = Uri.parse("file:///sdcard/Download/manual.pdf")
        val view = Intent(Intent.ACTION_VIEW).setDataAndType(uri, "application/pdf")
        val splash = Robolectric.buildActivity(LitePdfReaderSplashActivity::class.java, view).setup().get()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        val next = shadowOf(splash).nextStartedActivity
        assertEquals(LitePdfReaderTitlePageActivity::class.java.name, next.component!!.className)
        assertEquals(uri, next.data)
        assertEquals("application/pdf", next.type)
        assertTrue(splash.isFinishing)
    }
}
