package billing

/** A subscription plan: its store product and period (2 week, 3 month, 6 year), with the store's prices once known. */
class SubscriptionPlan(private val productId: String?, private val period: Int) {
    var price: String = ""
    var displayPrice: String = ""
    var priceMicros: Long = 0L

    fun productId(): String? = productId

    fun period(): Int = period
}
