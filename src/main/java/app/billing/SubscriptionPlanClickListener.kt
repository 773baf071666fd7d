package app.billing

import android.view.View
import billing.SubscriptionPlan
import databinding.PriceItemBinding
import pdf.free.pdfreaderfree.reader.pdf.view.lovepdf.ui.other.subscription.LitePdfSubscriptionActivity

/** Choosing a plan's card: it becomes the plan to buy, and only its card shows the selection badge. */
class SubscriptionPlanClickListener(
    private val activity: LitePdfSubscriptionActivity,
    private val item: PriceItemBinding,
    private val plan: SubscriptionPlan,
) : View.OnClickListener {
    override fun onClick(v: View?) {
        for (period in listOf(2, 3, 6)) {
            activity.getPriceView(period)?.badgeView?.visibility = View.GONE
        }
        item.badgeView.visibility = View.VISIBLE
        activity.viewModel().selectedPlan = plan
        activity.viewModel().periodText.value = activity.buildSubscriptionMessage()
    }
}
