/*
 * Exercises the feedback form against a local backend started in each test. The first test checks
 * that an address with no dot after the @ is refused with a toast, and that a valid address is
 * sent exactly once despite a double tap. The second checks that, with no network or with the
 * backend stopped, the form stays open and nothing reaches the server.
 */
package pdf.free.pdfreaderfree.reader.pdf.view.lovepdf.ui.setting

import android.net.ConnectivityManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import pdf.free.pdfreaderfree.reader.pdf.view.lovepdf.ClosesActivities
import pdf.free.pdfreaderfree.reader.pdf.view.lovepdf.R
import pdf.free.pdfreaderfree.reader.pdf.view.lovepdf.awaitMain
import pdf.free.pdfreaderfree.reader.pdf.view.lovepdf.latestToast
import pdf.free.pdfreaderfree.reader.pdf.view.lovepdf.startBackend
import pdf.free.pdfreaderfree.reader.pdf.view.lovepdf.tap

@RunWith(RobolectricTestRunner::class)
class LitePdfFeedbackActivityTest : ClosesActivities() {
    @Test
    fun aBadAddressIsRefusedAGoodOneSendsOnceEvenOnADoubleTap() {
        val server = startBackend()
        val activity = Robolectric.buildActivity(LitePdfFeedbackActivity::class.java).setup().get()
        val form = activity.binding
        form.feedbackInput.setText("Pages load slowly")
        // "reader@example" has no dot after the @, so it must be refused with the invalid-address
        // toast.
        form.emailInput.setText("reader@example")
        tap(form.submitButton)
        assertEquals(activity.getString(R.string.feedback_email_invalid), latestToast())

        form.emailInput.setText("reader@example.com")
        tap(form.submitButton)
        form.submitButton.performClick() // the second tap of a double tap, at the same instant
        awaitMain { activity.isFinishing }
        Thread.sleep(300) // a second send, had it gone out, would have arrived by now
        // single() fails on zero entries and on two, so it catches both a lost send and a
        // duplicate one.
        val sent = server.feedback().single()
        assertEquals("Pages load slowly" to "reader@example.com", sent.content to sent.email)
        assertEquals(activity.getString(R.string.feedback_sent), latestToast())
    }

    @Test
    fun offlineOrUnsentFeedbackKeepsTheForm() {
        val server = startBackend()
        val activity = Robolectric.buildActivity(LitePdfFeedbackActivity::class.java).setup().get()
        activity.binding.feedbackInput.setText("Crashes on open")
        val connectivity = activity.getSystemService(ConnectivityManager::class.java)
        // The active network is saved so it can be restored after the offline case.
        val online = connectivity.activeNetworkInfo
        shadowOf(connectivity).setActiveNetworkInfo(null)
        tap(activity.binding.submitButton)
        assertEquals(activity.getString(R.string.network_unavailable), latestToast())

        shadowOf(connectivity).setActiveNetworkInfo(online)
        // With the network back but the server stopped, the request itself fails, which must show
        // the failure toast and keep the activity open.
        server.stop()
        tap(activity.binding.submitButton)
        val failed = activity.getString(R.string.feedback_send_failed)
        // The failure toast comes some time after the tap, so the test waits for it before
        // checking.
        awaitMain { latestToast() == failed }
        assertEquals(failed, latestToast())
        assertFalse(activity.isFinishing)
        assertTrue(server.feedback().isEmpty())
    }
}
