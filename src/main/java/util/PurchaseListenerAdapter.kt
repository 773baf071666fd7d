package util

import app.billing.PurchaseVerifier
import app.startup.VipManager
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.Purchase
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Turns the store's answer to a purchase flow into [callback]'s outcome. A paid purchase still counts
 * only once the backend verifies it (PurchaseVerifier's 6); that alone makes the user VIP.
 */
class PurchaseListenerAdapter(private val callback: BillingManager.PurchaseCallback) {

    fun onStart() {
        callback.onStart()
    }

    /** A flow that could not be shown at all. */
    fun onLaunchFailed(responseCode: Int) {
        callback.onFail(responseCode, 0)
    }

    fun onPurchasesUpdated(responseCode: Int, purchases: List<Purchase>?) {
        if (responseCode != BillingClient.BillingResponseCode.OK || purchases.isNullOrEmpty()) {
            callback.onFail(responseCode, 0)
            return
        }
        CoroutineScope(Dispatchers.Main).launch {
            val result = withContext(Dispatchers.IO) {
                runCatching { PurchaseVerifier().verifyPurchases().code }.getOrDefault(5)
            }
            val verified = result == 6
            if (verified) VipManager.isVip = true
            callback.onResult(verified)
        }
    }
}
