package startup

import app.startup.VipManager

/** What the start-up screens need to know about the user. */
object StartupState {

    /** No ads for this user: a VIP (subscribed) user sees none. */
    val adsDisabled: Boolean
        get() = VipManager.isVip
}
