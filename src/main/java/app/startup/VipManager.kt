package app.startup

import android.os.Handler
import android.os.Looper
import android.preference.PreferenceManager
import pdf.free.pdfreaderfree.reader.pdf.view.lovepdf.ApplicationLitePdf
import java.util.concurrent.CopyOnWriteArraySet

/**
 * The user's VIP (subscribed, no ads) state. It is false until the purchase path verifies a subscription
 * (PurchaseVerifier's result 6, verified) and sets it; nothing else sets it. Listeners hear each change.
 */
object VipManager {
    /** True once the first VIP check of this process was started. */
    var started = false

    val listeners: MutableCollection<VipStateListener> = CopyOnWriteArraySet()

    @Volatile
    var isVip: Boolean = false
        set(value) {
            if (field == value) return
            field = value
            // The native ad slots read the ad-free state under this key
            PreferenceManager.getDefaultSharedPreferences(ApplicationLitePdf.instance).edit().putBoolean("is_remove_ad", value).apply()
            notifyListeners(value)
        }

    fun register(listener: VipStateListener) {
        listeners.add(listener)
    }

    private fun notifyListeners(vip: Boolean) {
        val notify = Runnable { listeners.forEach { it.onVipStateChanged(vip) } }
        if (Looper.myLooper() == Looper.getMainLooper()) {
            notify.run()
        } else {
            Handler(Looper.getMainLooper()).post(notify)
        }
    }
}
