package pdf.free.pdfreaderfree.reader.pdf.view.lovepdf.ui.other.subscription

import app.billing.SubscriptionPlanRenderer
import billing.SubscriptionPlan
import com.android.billingclient.api.ProductDetails

/** Puts the store's prices on [plans] and shows the plans that have one. */
class ProductSelectListener(
    private val activity: LitePdfSubscriptionActivity,
    private val plans: List<SubscriptionPlan>,
) : (List<ProductDetails>) -> Unit {
    override fun invoke(details: List<ProductDetails>) {
        if (activity.isFinishing || activity.isDestroyed) return
        val priced = plans.filter { plan ->
            val detail = details.firstOrNull { it.productId == plan.productId() } ?: return@filter false
            plan.price = detail.formattedPrice
            plan.displayPrice = detail.formattedPrice
            plan.priceMicros = detail.priceAmountMicros
            true
        }
        if (priced.isNotEmpty()) {
            activity.viewModel().priceLoaded = true
            SubscriptionPlanRenderer(activity, priced).render()
        }
    }
}
