package vip

import android.os.Handler
import android.os.Looper
import androidx.lifecycle.MutableLiveData
import app.billing.PurchaseVerifier
import app.pdf.ui.BaseViewModel
import app.startup.VipManager
import billing.SubscriptionPlan
import com.blankj.utilcode.util.ToastUtils
import com.google.gson.JsonObject
import core.ApiClient
import core.ResponseParser
import hf.PrefsStore
import pdf.free.pdfreaderfree.reader.pdf.view.lovepdf.R
import util.ProductLoader

/** State of the subscription screen: the plans, the chosen one, and the restore and purchase outcomes. */
class SubscriptionViewModel : BaseViewModel() {

    /** Two prices to compare, each with what it covers. */
    class PriceComparison(
        val firstPrice: String,
        val firstDetail: String,
        val secondPrice: String,
        val secondDetail: String,
    )

    /** True while a restore runs (the progress overlay shows). */
    val subscribeVisible = MutableLiveData<Boolean>()
    val priceDialog = MutableLiveData<PriceComparison?>()
    val periodText = MutableLiveData<String>()
    val buttonVisible = MutableLiveData<Boolean?>()
    val title = MutableLiveData<String?>()
    val subtitle = MutableLiveData<String?>()
    val plansLoaded = MutableLiveData<Boolean>()

    var sourceTag: String? = null
    var selectedPlan: SubscriptionPlan? = null
    var purchaseSucceeded = false
    var priceLoaded = false
    var cancelShown = false

    /** Checks the store's purchases with the backend; only a verified one (6) makes the user VIP. */
    suspend fun restorePurchases() {
        val result = runCatching { PurchaseVerifier().verifyPurchases().code }.getOrDefault(5)
        subscribeVisible.postValue(false)
        if (result == 6) {
            purchaseSucceeded = true
            VipManager.isVip = true
            showToast(R.string.restore_subscription_done)
        } else {
            showToast(R.string.restore_subscription_none)
        }
    }

    /** The purchase bar shows once there are plans to buy. */
    suspend fun fetchPlans() {
        buttonVisible.postValue(ProductLoader.plans().isNotEmpty())
    }

    /** Reads the signed-in user's record (and subscription end) from the backend again. */
    suspend fun fetchUserState() {
        if (PrefsStore.getString(ApiClient.KEY_USER_TOKEN).isEmpty()) return
        val reply = ApiClient.post("/user/info", JsonObject()) ?: return
        if (ResponseParser.code(reply) == 0 && reply.has("data")) {
            ApiClient.updateUserInfo(reply.getAsJsonObject("data"))
        }
    }

    fun showToast(resId: Int) {
        Handler(Looper.getMainLooper()).post { ToastUtils.showShort(resId) }
    }
}
