package order

import android.app.Activity
import util.PurchaseListenerAdapter

/** What a purchase flow needs: the product, the activity showing it, the buyer and the outcome's listener. */
class PurchaseParams(builder: Builder) {
    val product: ProductParams? = builder.product
    val activity: Activity? = builder.activity
    val userId: Long = builder.userId
    val accountId: String = builder.accountId
    val listener: PurchaseListenerAdapter? = builder.listener

    class Builder {
        var product: ProductParams? = null
        var activity: Activity? = null
        var userId: Long = 0L
        var accountId: String = ""
        var listener: PurchaseListenerAdapter? = null
    }
}
