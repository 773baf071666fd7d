package app.startup

import util.BillingManager

/** Later VIP checks of the process: syncs the purchases again through the purchase path. */
object VipSyncTask {
    fun run() {
        BillingManager.syncPurchases { }
    }
}
