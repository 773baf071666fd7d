package app.startup

import pdf.free.pdfreaderfree.reader.pdf.view.lovepdf.ApplicationLitePdf
import util.BillingManager

/**
 * The first VIP check of the process: connects billing and syncs the purchases, which the purchase
 * path verifies before it sets [VipManager.isVip].
 */
object VipInitTask {
    fun run() {
        BillingManager.init(ApplicationLitePdf.instance)
        BillingManager.syncPurchases { }
    }
}
