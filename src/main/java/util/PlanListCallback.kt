/*
 * Hands a loaded list of subscription plans, or null, to callers.
 */
package util

import billing.SubscriptionPlan

fun interface PlanListCallback {
    fun onPlans(plans: List<SubscriptionPlan>?)
}
