package app.startup

/** A thread started on demand, at most once (SwitchTask's default case starts it). */
class LazyStartTask(val target: Thread) {
    @JvmField
    var started = false
}
