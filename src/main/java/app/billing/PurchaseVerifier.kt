/*
 * Checks with the backend whether the device's current subscription is still valid. It queries
 * active subscriptions from the billing client and asks the server for the first one's order
 * details. From the order's expiry and owning user it decides whether a purchase-token check is
 * also needed, and that check saves the returned account data locally. Each path returns a
 * VerifyResult code, and several also trigger a purchase sync through BillingManager.
 */
package app.billing

import core.ApiClient
import core.ResponseParser
import com.google.gson.Gson
import com.google.gson.JsonObject
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine
import login.OrderInfo
import app.auth.SessionStore
import pdf.free.pdfreaderfree.reader.pdf.view.lovepdf.ApplicationLitePdf
import app.auth.PurchaseRecord
import store.SubscriptionStore
import util.BillingManager

class PurchaseVerifier {

    companion object {
        /**
         * Result codes returned to callers; other paths return the bare codes 7 and 3.
         */
        private const val VERIFICATION_FAILED = 5
        private const val VERIFICATION_SUCCESS = 6
        private const val NETWORK_REQUEST_OK = 0
    }

    suspend fun verifyPurchases(): VerifyResult {
        BillingManager.init(ApplicationLitePdf.instance)
        val products = fetchProducts()

        // With no active subscription, the purchase sync is awaited before returning 7; a failure
        // thrown while starting it is rethrown from this call.
        if (products.isEmpty()) {
            // Suspends until the billing helper calls back
            suspendCancellableCoroutine<Unit> { continuation ->
                runCatching {
                    BillingManager.syncPurchases { continuation.resume(Unit) }
                }.onFailure { continuation.resumeWith(Result.failure(it)) }
            }
            return VerifyResult(7)
        }

        val product = products.first()

        // A null order (failed request, non-zero code or missing data) returns 3 without syncing.
        val orderInfo = requestOrderVerification(product.orderId)
            ?: return VerifyResult(3)
        // The order counts as expired when its expiry is before the server's current time. For
        // example, expire 1000 and current 1200 give -200, so 5 is returned.
        if (orderInfo.expireTime - orderInfo.currentTime < 0L) {
            BillingManager.syncPurchases { }
            return VerifyResult(VERIFICATION_FAILED)
        }

        // If the order already belongs to the signed-in user, success is returned. Otherwise, or
        // when logged out, the purchase token is sent to the server.
        if (SessionStore.isLoggedIn())
        {
            SessionStore.currentUser()?.let {
                if (orderInfo.userId == it.userId)
                {
                    BillingManager.syncPurchases { }
                    return VerifyResult(VERIFICATION_SUCCESS)
                }
            }
        }

        val payload = JsonObject().apply {
            addProperty("product_id", product.productId)
            addProperty("purchase_token", product.purchaseToken)
        }.toString()

        val req = ApiClient.buildPostRequest("/pay/google_check", payload)
        val resp = ApiClient.httpClient().newCall(req).execute()

        // When resp.isSuccessful is false, the body is ignored and the result is 5.
        val responseBody = if (resp.isSuccessful) resp.body else null

        val json = responseBody?.string()?.let {
            val key = JsonObject::class.java
            Gson().fromJson(it, key)
        }

        var account: JsonObject? = null
        // Only a parsed body with code 0 is used. If it has no data object, account stays null and
        // 5 is returned.
        if (json != null && ResponseParser.code(json) == NETWORK_REQUEST_OK) {
            account = json.getAsJsonObject("data")
            SubscriptionStore.save(account)
            ApiClient.updateUserInfo(account)
        }

        return if (account != null) VerifyResult(VERIFICATION_SUCCESS) else VerifyResult(VERIFICATION_FAILED)
    }

    suspend fun fetchProducts(): List<PurchaseRecord> {
        // Wraps the callback-based purchase query so that callers can suspend until the list of
        // subscriptions arrives.
        return suspendCancellableCoroutine { continuation ->
            runCatching {
                BillingManager.instance.client.queryPurchases("subs") { purchases ->
                    continuation.resume(purchases)
                }
            }.onFailure { continuation.resumeWith(Result.failure(it)) }
        }
    }

    private suspend fun requestOrderVerification(orderId: String?): OrderInfo? {
        val payload = JsonObject().apply {
            addProperty("order_id", orderId)
        }.toString()

        val req = ApiClient.buildPostRequest("/pay/order_info", payload)
        val resp = ApiClient.httpClient().newCall(req).execute()

        val responseBody = if (resp.isSuccessful) resp.body else null
        val json = responseBody?.string()?.let {
            val key = JsonObject::class.java
            Gson().fromJson(it, key)
        }

        // Null is returned for a failed HTTP status, an empty body, a non-zero code or a missing
        // data object.
        return json
            ?.takeIf { ResponseParser.code(it) == NETWORK_REQUEST_OK }
            ?.getAsJsonObject("data")
            ?.let {
                val key = OrderInfo::class.java
                Gson().fromJson(it, key)
            }
    }

}
