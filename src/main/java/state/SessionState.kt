package state

/**
 * Whether a session is in progress. While one is, the app posts no typed notifications and starts
 * no deferred work after one. Whoever starts a session sets [active] and clears it at the end.
 */
object SessionState {
    @JvmField
    @Volatile
    var active: Boolean = false
}
