/*
 * Fills the subscription screen's price cards from the loaded plans and wires up their clicks.
 * render first preselects the plan whose period is 6, marks plans as loaded and shows a discount
 * label on each of the three cards. For each plan it then writes the price and a struck-through
 * price at twice the micros value, keeping the currency symbol on the same side. Clicking a card
 * moves the badge to it and updates the selected plan and the period text.
 */
package app.billing

import android.graphics.Paint
import android.view.View
import pdf.free.pdfreaderfree.reader.pdf.view.lovepdf.R
import pdf.free.pdfreaderfree.reader.pdf.view.lovepdf.ui.other.subscription.LitePdfSubscriptionActivity
import billing.SubscriptionPlan
import databinding.PriceItemBinding

class SubscriptionPlanRenderer(
    private val activity: LitePdfSubscriptionActivity,
    private val plans: List<SubscriptionPlan>
) {
    fun render() = with(activity) {
        activity.binding.header.titleView.isSelected = true
        activity.setGradientBackground(activity.binding.header.gradientView)

        // Null if no plan has period 6, which leaves nothing preselected.
        viewModel().selectedPlan = plans.firstOrNull { it.period() == 6 }
        viewModel().plansLoaded.value = true

        for (plan in listOf(2, 3, 6)) {
            activity.getPriceView(plan)?.apply {
                badgeView.visibility = View.GONE
                discountView.visibility = View.VISIBLE
                discountView.text = if (plan == 2) getString(R.string.first_month_half_off) else "-50%"
            }
        }

        plans.forEach { info ->
            activity.getPriceView(info.period())?.run {
                setPriceLabel(this, info.period())
                priceView.text = info.price
                originalPriceView.paint.flags = Paint.STRIKE_THRU_TEXT_FLAG

                if (info.price.isNullOrEmpty()) info.price = ""

                // Currency symbol: whatever is left once digits and separators are stripped
                val priceSymbol = info.price?.replace(Regex("""[\d.,]"""), "")?.takeIf { it != info.price }

                if (!priceSymbol.isNullOrEmpty()) {
                    periodView.text = " ${info.displayPrice} /${getString(R.string.subscription_package_duration) }"
                    if (info.price!!.startsWith(priceSymbol)) {
                        // Twice the micros value in whole units, e.g. 4990000 becomes 9.98. A
                        // comma in the shown price swaps the decimal point for a comma.
                        var doubledPrice = String.format("%.2f", info.priceMicros * 2 / 1E6f)
                        if (info.price!!.contains(",")) {
                            doubledPrice = doubledPrice.replace(".", ",")
                        }
                        originalPriceView.text = "$priceSymbol $doubledPrice"
                    } else {
                        var doubledPrice = String.format("%.2f", info.priceMicros * 2 / 1E6f)
                        if (info.price!!.contains(",")) {
                            doubledPrice = doubledPrice.replace(".", ",")
                        }
                        originalPriceView.text = "$doubledPrice $priceSymbol"
                    }
                } else {
                    // Without a symbol, both views show the price as given, so no doubled price
                    // appears.
                    periodView.text = info.price
                    originalPriceView.text = info.price
                }

                cardView.setOnClickListener(SubscriptionPlanClickListener(activity, this@run, info))
            }
        }
    }
}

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
