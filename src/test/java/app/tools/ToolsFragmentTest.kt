/*
 * Checks that each tool card in ToolsFragment starts LitePdfToolsActivity with its own key_mode,
 * from 1 for split to 7 for Word conversion.
 */
package app.tools

import androidx.appcompat.app.AppCompatActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import pdf.free.pdfreaderfree.reader.pdf.view.lovepdf.ClosesActivities
import pdf.free.pdfreaderfree.reader.pdf.view.lovepdf.R
import pdf.free.pdfreaderfree.reader.pdf.view.lovepdf.tap
import pdf.free.pdfreaderfree.reader.pdf.view.lovepdf.ui.reader.LitePdfToolsActivity

@RunWith(RobolectricTestRunner::class)
class ToolsFragmentTest : ClosesActivities() {

    @Test
    fun eachToolCardOpensTheToolsScreenInItsMode() {
        val host = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val fragment = ToolsFragment()
        // commitNow attaches the fragment at once, so its view exists for the taps below.
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        // linkedMapOf keeps insertion order, so the cards are tapped in this order.
        val cards = linkedMapOf(
            R.id.cardSplitPdf to 1, R.id.cardMergePdf to 2, R.id.cardLockPdf to 3, R.id.cardUnLockPdf to 4,
            R.id.cardSharePdf to 5, R.id.cardImage2Pdf to 6, R.id.cardPdf2Word to 7,
        )

        for ((card, mode) in cards) {
            tap(fragment.requireView().findViewById(card))
            // nextStartedActivity takes the recorded intent off the queue, so each turn of the
            // loop reads only the intent from its own tap.
            val started = shadowOf(host).nextStartedActivity
            assertEquals(LitePdfToolsActivity::class.java.name, started.component!!.className)
            // -1 is returned for a missing extra, so a card that sends no mode fails here.
            assertEquals(mode, started.getIntExtra("key_mode", -1))
        }
    }
}
