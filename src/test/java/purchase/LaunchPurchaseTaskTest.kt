/*
 * Runs the purchase task twice against a local backend, with one callback that records each
 * outcome as a string. The first run has no purchase to return and must report a failure with the
 * billing ERROR code. A test purchase of the yearly product is then set before the second run,
 * which must report paid false. Neither run may make the user VIP.
 */
package purchase

import android.app.Activity
import app.startup.VipManager
import com.android.billingclient.api.BillingClient
import order.ProductParams
import order.PurchaseParams
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import pdf.free.pdfreaderfree.reader.pdf.view.lovepdf.ClosesActivities
import pdf.free.pdfreaderfree.reader.pdf.view.lovepdf.awaitMain
import pdf.free.pdfreaderfree.reader.pdf.view.lovepdf.startBackend
import util.BillingManager
import util.PurchaseListenerAdapter

/** The subscription screen's purchase path: only a purchase the backend verifies makes the user VIP. */
@RunWith(RobolectricTestRunner::class)
class LaunchPurchaseTaskTest : ClosesActivities() {
    @Test
    fun neitherAnUnpaidFlowNorAPurchaseTheBackendCannotFindMakesTheUserVip() {
        startBackend()
        val outcomes = ArrayList<String>()
        val callback = object : BillingManager.PurchaseCallback {
            override fun onStart() {}
            // Outcomes are kept as strings so that the order and content of both runs can be
            // compared in one assertion.
            override fun onResult(success: Boolean) { outcomes.add("paid $success") }
            override fun onFail(code: Int, responseCode: Int) { outcomes.add("failed $code") }
        }
        val params = PurchaseParams(PurchaseParams.Builder().apply {
            product = ProductParams("subs").apply { productId = "pdf_reader_sub_year" }
            activity = Robolectric.buildActivity(Activity::class.java).setup().get()
            listener = PurchaseListenerAdapter(callback)
        })
        LaunchPurchaseTask(BillingManager.instance, params).run()
        // The outcome is waited for before the next run, so each run's result lands in its own
        // slot of the list.
        awaitMain { outcomes.size == 1 }
        // Sets a purchase of the same product id before the second run.
        BillingClient.setPurchaseForTest("pdf_reader_sub_year")
        LaunchPurchaseTask(BillingManager.instance, params).run()
        awaitMain { outcomes.size == 2 }
        assertEquals(listOf("failed ${BillingClient.BillingResponseCode.ERROR}", "paid false"), outcomes)
        assertFalse(VipManager.isVip)
    }
}
