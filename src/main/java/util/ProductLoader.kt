package util

import billing.SubscriptionPlan

/** The subscription plans the app sells: one product each for a week (2), a month (3) and a year (6). */
object ProductLoader {
    fun plans(): List<SubscriptionPlan> = listOf(
        SubscriptionPlan("pdf_reader_sub_week", 2),
        SubscriptionPlan("pdf_reader_sub_month", 3),
        SubscriptionPlan("pdf_reader_sub_year", 6),
    )

    fun loadPlans(callback: PlanListCallback) {
        callback.onPlans(plans())
    }
}
