package app.startup

/** Hears [VipManager] when the user's VIP state changes (on the main thread). */
interface VipStateListener {
    fun onVipStateChanged(isVip: Boolean)
}
