package util

import com.android.billingclient.api.ProductDetails

/** A query of the store's details (prices) for [productIds], answered to [listener]. */
data class ProductQueryListener(
    val productIds: List<String>,
    val listener: (List<ProductDetails>) -> Unit,
) {
    fun onDetails(details: List<ProductDetails>) {
        listener(details)
    }
}
