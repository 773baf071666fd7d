/*
 * Stand-in for Google Play Billing (com.android.billingclient.api), in a reduced call shape: only what
 * util.BillingManager calls. The Play store cannot run here. Its product listing answers the three
 * subscription plans with prices; a purchase flow answers unpaid (ERROR) and no purchase is owned,
 * unless a test's own call to setPurchaseForTest made one.
 */
package com.android.billingclient.api

import android.app.Activity
import android.content.Context
import android.os.Handler
import android.os.Looper
import java.util.UUID

class BillingResult(val responseCode: Int, val debugMessage: String = "")

class ProductDetails(val productId: String, val formattedPrice: String, val priceAmountMicros: Long)

class Purchase(val orderId: String, val products: List<String>, val purchaseToken: String)

fun interface PurchasesUpdatedListener {
    fun onPurchasesUpdated(result: BillingResult, purchases: List<Purchase>?)
}

fun interface BillingClientStateListener {
    fun onBillingSetupFinished(result: BillingResult)
}

fun interface ProductDetailsResponseListener {
    fun onProductDetailsResponse(result: BillingResult, details: List<ProductDetails>)
}

fun interface PurchasesResponseListener {
    fun onQueryPurchasesResponse(result: BillingResult, purchases: List<Purchase>)
}

class BillingClient private constructor(private val listener: PurchasesUpdatedListener) {
    object BillingResponseCode {
        const val OK = 0
        const val USER_CANCELED = 1
        const val ERROR = 6
    }

    object ProductType {
        const val SUBS = "subs"
    }

    class Builder(private val context: Context) {
        private var listener: PurchasesUpdatedListener? = null

        fun setListener(listener: PurchasesUpdatedListener) = apply { this.listener = listener }

        fun build(): BillingClient =
            BillingClient(listener ?: throw IllegalArgumentException("Please provide a valid listener"))
    }

    private val main = Handler(Looper.getMainLooper())
    var isReady = false
        private set

    fun startConnection(stateListener: BillingClientStateListener) {
        main.post {
            isReady = true
            stateListener.onBillingSetupFinished(BillingResult(BillingResponseCode.OK))
        }
    }

    fun queryProductDetailsAsync(productIds: List<String>, responseListener: ProductDetailsResponseListener) {
        val details = productIds.mapNotNull { LISTING[it] }
        main.post { responseListener.onProductDetailsResponse(BillingResult(BillingResponseCode.OK), details) }
    }

    /** Shows the store's purchase sheet: it is answered by [listener]. */
    fun launchBillingFlow(activity: Activity, productId: String, obfuscatedAccountId: String): BillingResult {
        val purchase = testPurchases[productId]
        main.post {
            if (purchase != null) {
                owned.add(purchase)
                listener.onPurchasesUpdated(BillingResult(BillingResponseCode.OK), listOf(purchase))
            } else {
                listener.onPurchasesUpdated(BillingResult(BillingResponseCode.ERROR, "unpaid"), null)
            }
        }
        return BillingResult(BillingResponseCode.OK)
    }

    fun queryPurchasesAsync(productType: String, responseListener: PurchasesResponseListener) {
        val purchases = owned.toList()
        main.post { responseListener.onQueryPurchasesResponse(BillingResult(BillingResponseCode.OK), purchases) }
    }

    companion object {
        /** The store's listing of the app's subscription plans. */
        private val LISTING = listOf(
            ProductDetails("pdf_reader_sub_week", "$1.99", 1_990_000L),
            ProductDetails("pdf_reader_sub_month", "$4.99", 4_990_000L),
            ProductDetails("pdf_reader_sub_year", "$29.99", 29_990_000L),
        ).associateBy { it.productId }

        private val testPurchases = HashMap<String, Purchase>()
        private val owned = ArrayList<Purchase>()

        @JvmStatic
        fun newBuilder(context: Context) = Builder(context)

        /** For tests only: the next purchase flow of [productId] is paid. */
        @JvmStatic
        fun setPurchaseForTest(productId: String) {
            val token = UUID.randomUUID().toString()
            testPurchases[productId] = Purchase("GPA." + token.substring(0, 8), listOf(productId), token)
        }
    }
}
