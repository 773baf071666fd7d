package order

/** The product a purchase is for: its type ("subs") and store id. */
class ProductParams(val productType: String) {
    var productId: String? = null
}
