/*
 * Tests how the start screens route a launch. A VIEW intent for a PDF given to the splash screen
 * must, after one second of main-looper time, start the title page with the same data and type and
 * finish the splash. With no active network, a title page that gets a second launch while it waits
 * must still start exactly one activity: the permission screen.
 */
package pdf.free.pdfreaderfree.reader.pdf.view.lovepdf.ui

import android.content.Intent
import android.net.ConnectivityManager
import android.net.Uri
import android.os.Looper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration
import pdf.free.pdfreaderfree.reader.pdf.view.lovepdf.ClosesActivities

@RunWith(RobolectricTestRunner::class)
class LitePdfReaderSplashActivityTest : ClosesActivities() {
    @Test
    fun viewIntentForAPdfGoesOnToTheTitlePageWithTheDocument() {
        val uri = Uri.parse("file:///sdcard/Download/manual.pdf")
        val view = Intent(Intent.ACTION_VIEW).setDataAndType(uri, "application/pdf")
        val splash = Robolectric.buildActivity(LitePdfReaderSplashActivity::class.java, view).setup().get()
        // Moves the main looper's clock on by one second, so work the splash posted with a delay
        // runs.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        val next = shadowOf(splash).nextStartedActivity
        assertEquals(LitePdfReaderTitlePageActivity::class.java.name, next.component!!.className)
        assertEquals(uri, next.data)
        assertEquals("application/pdf", next.type)
        // The splash must finish once it has handed the document on.
        assertTrue(splash.isFinishing)
    }

    @Test
    fun offlineALaunchArrivingWhileTheTitlePageWaitsStillOpensThePermissionScreenOnce() {
        val connectivity = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager::class.java)
        // A null active network info makes the device read as offline.
        shadowOf(connectivity).setActiveNetworkInfo(null)
        val title = Robolectric.buildActivity(LitePdfReaderTitlePageActivity::class.java).setup()
        // Delivers a second launch while the first one's wait is still pending.
        title.newIntent(Intent())
        // The one-second wait runs on the real clock.
        Thread.sleep(1500)
        // Runs what the real-time wait posted to the main looper.
        shadowOf(Looper.getMainLooper()).idle()
        val started = generateSequence { shadowOf(title.get()).nextStartedActivity }.map { it.component?.className }.toList()
        // A list with a single entry shows the two launches led to just one start.
        assertEquals(listOf(PermissionRequestActivity::class.java.name), started)
    }
}
