package app.auth

/** A subscription purchase the store holds for this device. */
class PurchaseRecord(val orderId: String?, val productId: String, val purchaseToken: String)
