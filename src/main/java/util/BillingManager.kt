package util

import android.content.Context
import app.auth.PurchaseRecord
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.Purchase
import pdf.free.pdfreaderfree.reader.pdf.view.lovepdf.ApplicationLitePdf

/**
 * The app's Play Billing connection: one store client, the subscription product queries waiting for
 * it to connect, and the purchase in progress, whose outcome goes to [purchaseListener].
 */
class BillingManager private constructor() {

    /** The signed-in user a purchase is made for. */
    var userId: Long = 0L

    /** Hears the outcome of the purchase flow launched last. */
    @Volatile
    var purchaseListener: PurchaseListenerAdapter? = null

    val client: Client by lazy { Client(ApplicationLitePdf.instance) }

    interface PurchaseCallback {
        fun onStart()

        fun onResult(success: Boolean)

        fun onFail(code: Int, responseCode: Int)
    }

    inner class Client(context: Context) {
        val billingClient: BillingClient = BillingClient.newBuilder(context)
            .setListener { result, purchases -> purchaseListener?.onPurchasesUpdated(result.responseCode, purchases) }
            .build()

        val session = Session()

        /** The purchases of [type] the store holds, handed to [callback] on the main thread. */
        fun queryPurchases(type: String, callback: (List<PurchaseRecord>) -> Unit) {
            billingClient.queryPurchasesAsync(type) { _, purchases ->
                callback(purchases.map { it.toRecord() })
            }
        }

        inner class Session {
            /** Product queries made before the store connected; run once it has. */
            val pendingListeners: MutableList<ProductQueryListener> = mutableListOf()

            val isReady: Boolean
                get() = billingClient.isReady

            fun connect() {
                if (isReady) return
                billingClient.startConnection { result ->
                    if (result.responseCode == BillingClient.BillingResponseCode.OK) {
                        val waiting = pendingListeners.toList()
                        pendingListeners.clear()
                        waiting.forEach { dispatch(it) }
                    }
                }
            }

            fun dispatch(listener: ProductQueryListener) {
                billingClient.queryProductDetailsAsync(listener.productIds) { _, details ->
                    listener.onDetails(details)
                }
            }
        }
    }

    companion object {
        @JvmStatic
        val instance = BillingManager()

        /** Connects the store client. */
        @JvmStatic
        fun init(context: Context) {
            instance.client.session.connect()
        }

        /** Reads the store's subscription purchases again, then runs [done]. */
        @JvmStatic
        fun syncPurchases(done: () -> Unit) {
            instance.client.queryPurchases(BillingClient.ProductType.SUBS) { done() }
        }
    }
}

internal fun Purchase.toRecord() = PurchaseRecord(orderId, products.first(), purchaseToken)
