package app.startup

import android.os.Handler
import android.os.Looper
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
