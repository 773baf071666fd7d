package pdf.free.pdfreaderfree.reader.pdf.view.lovepdf.ui.setting

import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import pdf.free.pdfreaderfree.reader.pdf.view.lovepdf.R
import pdf.free.pdfreaderfree.reader.pdf.view.lovepdf.awaitMain
import pdf.free.pdfreaderfree.reader.pdf.view.lovepdf.latestToast
import pdf.free.pdfreaderfree.reader.pdf.view.lovepdf.startBackend
import pdf.free.pdfreaderfree.reader.pdf.view.lovepdf.tap

@RunWith(RobolectricTestRunner::class)
class LitePdfFeedbackActivityTest {
    @Test
    fun aBadAddressIsRefusedAGoodOneSendsOnceEvenOnADoubleTap() {
        val server = startBackend()
        val activity = Robolectric.buildActivity(LitePdfFeedbackActivity::class.java).setup().get()
        val form = activity.binding
        form.feedbackInput.setText("Pages load slowly")
        form.emailInput.setText("reader@example")
        tap(form.submitButton)
        assertEquals(activity.getString(R.string.feedback_email_invalid), latestToast())

        form.emailInput.setText("reader@example.com")
        tap(form.submitButton)
        form.submitButton.performClick()
        awaitMain { activity.isFinishing }
        Thread.sleep(300)
        val sent = server.feedback().single()
        assertEquals("Pages load slowly" to "reader@example.com", sent.content to sent.email)
        assertEquals(activity.getString(R.string.feedback_sent), latestToast())
    }
}
