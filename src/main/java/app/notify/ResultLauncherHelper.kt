package app.notify

import android.app.Activity

/**
 * Activity-result and permission launchers. A [LauncherAction] is registered while the activity is
 * constructed (`registerForActivityResult(contract, action::notifyIfReady)`) and given the
 * [LaunchStrategy] that matches the contract; callers then only set a callback and launch.
 *
 * The permission callbacks take (granted, showRationale, fromLauncher, canAsk): whether access is
 * granted; whether the system advises explaining why first (known only when checked with an
 * activity, false after a result); whether this answer comes back from the launched page or
 * prompt; whether access can still be asked for (false after a result, so a refusal is final).
 */
object ResultLauncherHelper {

    /** Set when a system page or prompt is launched, so that the return to the app skips one open-ad check. */
    @JvmField
    var skipOnce: Boolean = false

    /** How one launcher is started and how its result reaches a callback of type T. */
    interface LaunchStrategy<T> {
        /** Opens the page or prompt. */
        fun launch()

        /** Hands the launcher's result to [callback]. */
        fun deliver(result: Any?, callback: T)

        /** Hands the current state, before anything is launched, to [callback]. */
        fun check(activity: Activity, callback: T)
    }

    class LauncherAction<T> {
        @JvmField
        var launcherAction: LaunchStrategy<T>? = null

        @JvmField
        var callback: T? = null

        fun launch() {
            val strategy = launcherAction ?: return
            skipOnce = true
            strategy.launch()
        }

        /** The registered result callback: passes [result] on when a callback is set. */
        fun notifyIfReady(result: Any?) {
            val callback = this.callback ?: return
            launcherAction?.deliver(result, callback)
        }
    }

    /** Sets [callback] on [holder] and gives it the current state at once. */
    @JvmStatic
    fun <T> request(activity: Activity, holder: LauncherAction<T>, callback: T) {
        holder.callback = callback
        holder.launcherAction?.check(activity, callback)
    }
}
