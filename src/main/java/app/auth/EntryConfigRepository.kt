package app.auth

/**
 * The home screen's entry icon as remote configuration sets it. Nothing is configured until a
 * configuration is stored; the home screen then keeps its own icon.
 */
object EntryConfigRepository {

    @Volatile
    private var config: EntryConfig? = null

    fun current(): EntryConfig? = config

    fun update(newConfig: EntryConfig?) {
        config = newConfig
    }

    class EntryConfig(private val icon: String?) {
        fun iconUrl(): String? = icon
    }
}
