/*
 * Starts a purchase flow when run, and reports the start and any launch failure to the listener
 * carried by the params.
 */
package purchase

import com.android.billingclient.api.BillingClient
import order.PurchaseParams
import util.BillingManager

/** Shows the store's purchase flow for [params]; its outcome reaches the params' listener. */
class LaunchPurchaseTask(
    private val manager: BillingManager,
    private val params: PurchaseParams,
) : Runnable {
    override fun run() {
        val listener = params.listener
        val activity = params.activity
        val productId = params.product?.productId
        // Without an activity or a product id nothing is launched, and ERROR is reported.
        if (activity == null || productId == null) {
            listener?.onLaunchFailed(BillingClient.BillingResponseCode.ERROR)
            return
        }
        // The listener is stored on the manager before launching; a launch code other than OK is
        // reported right away.
        manager.purchaseListener = listener
        listener?.onStart()
        val result = manager.client.billingClient.launchBillingFlow(activity, productId, params.accountId)
        if (result.responseCode != BillingClient.BillingResponseCode.OK) {
            listener?.onLaunchFailed(result.responseCode)
        }
    }
}
