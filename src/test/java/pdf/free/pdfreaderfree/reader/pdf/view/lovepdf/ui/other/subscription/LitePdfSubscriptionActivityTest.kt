/*
 * Tests the subscription screen as launched through its start method with the "home" source. One
 * test signs in, checks the label, price, period and original price texts of the three plans,
 * selects the monthly card and buys. The purchase must end unpaid: the CancelDialog shows the
 * plan's text, a vip_subscription_fail log carries BillingClient's ERROR code, the screen stays
 * open and VIP stays off. The other test restores with nothing bought and expects the none toast,
 * a hidden progress view and no VIP.
 */
package pdf.free.pdfreaderfree.reader.pdf.view.lovepdf.ui.other.subscription

import android.view.View
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import app.startup.VipManager
import com.android.billingclient.api.BillingClient
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog
import pdf.free.pdfreaderfree.reader.pdf.view.lovepdf.ClosesActivities
import pdf.free.pdfreaderfree.reader.pdf.view.lovepdf.R
import pdf.free.pdfreaderfree.reader.pdf.view.lovepdf.awaitMain
import pdf.free.pdfreaderfree.reader.pdf.view.lovepdf.latestToast
import pdf.free.pdfreaderfree.reader.pdf.view.lovepdf.loginToBackend
import pdf.free.pdfreaderfree.reader.pdf.view.lovepdf.startBackend
import pdf.free.pdfreaderfree.reader.pdf.view.lovepdf.tap

@RunWith(RobolectricTestRunner::class)
class LitePdfSubscriptionActivityTest : ClosesActivities() {
    /** The screen as home's VIP icon starts it, once the store's plans are shown. */
    private fun openFromHome(): LitePdfSubscriptionActivity {
        // A bare FragmentActivity is the caller of start; the intent it launches is captured and
        // used to build the real screen.
        val home = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        LitePdfSubscriptionActivity.start(home, "home")
        val intent = shadowOf(home).nextStartedActivity
        val screen = Robolectric.buildActivity(LitePdfSubscriptionActivity::class.java, intent).setup().get()
        // The yearly price text stays empty until the plans have loaded, so waiting on it lets
        // every later assertion see filled-in plans.
        awaitMain { screen.binding.priceYear.priceView.text.isNotEmpty() }
        return screen
    }

    @Test
    fun listsTheStorePlansAndABuyEndsUnpaidWithTheRetryOffer() {
        val server = startBackend()
        loginToBackend("subscriber@example.com")
        val screen = openFromHome()
        val plans = with(screen.binding) { listOf(priceWeek, priceMonth, priceYear) }
        // Each row joins label, price, period and original price with single spaces. In each
        // expected row the original price is twice the plan price, for example $4.99 against $
        // 9.98.
        assertEquals(
            listOf("Weekly $1.99  $1.99 /period $ 3.98", "Monthly $4.99  $4.99 /period $ 9.98",
                "Yearly $29.99  $29.99 /period $ 59.98"),
            plans.map { "${it.label.text} ${it.priceView.text} ${it.periodView.text} ${it.originalPriceView.text}" })

        tap(screen.binding.priceMonth.cardView)
        // Only the tapped monthly card shows its badge; the weekly and yearly badges stay GONE.
        assertEquals(listOf(View.GONE, View.VISIBLE, View.GONE), plans.map { it.badgeView.visibility })
        assertEquals("$4.99 per month, renews until cancelled", screen.binding.priceText.text.toString())
        tap(screen.binding.continueButton)
        // The dialog appears only after the purchase flow has answered, so the test waits for its
        // tag before reading it.
        awaitMain { screen.supportFragmentManager.findFragmentByTag("CancelDialog") != null }
        val dialog = screen.supportFragmentManager.findFragmentByTag("CancelDialog") as DialogFragment
        assertEquals("$4.99 per month, renews until cancelled",
            dialog.requireView().findViewById<TextView>(R.id.cancel_message).text.toString())
        // The store itself answered unpaid (not the no-user refusal, -3001, which shows the same dialog)
        val failure = ShadowLog.getLogsForTag("FirebaseAnalytics").last { "vip_subscription_fail" in it.msg }
        assertEquals("event vip_subscription_fail Bundle[{value=${BillingClient.BillingResponseCode.ERROR}}]", failure.msg)
        assertFalse(screen.isFinishing)
        assertFalse(VipManager.isVip)
        server.stop()
    }

    @Test
    fun restoreWithNothingBoughtSaysSoAndGivesNoVip() {
        val server = startBackend()
        val screen = openFromHome()
        tap(screen.binding.restoreButton)
        awaitMain { latestToast() == screen.getString(R.string.restore_subscription_none) }
        assertEquals(screen.getString(R.string.restore_subscription_none), latestToast())
        // The progress overlay must be hidden again once the restore answer has arrived.
        assertEquals(View.GONE, screen.binding.includeProgress.root.visibility)
        assertFalse(VipManager.isVip)
        server.stop()
    }
}
