package store

import com.google.gson.JsonObject
import hf.PrefsStore

/** The last subscription record the backend confirmed, kept as JSON in the app's store. */
object SubscriptionStore {
    private const val KEY_SUBSCRIPTION = "KEY_SUBSCRIPTION"

    fun save(data: JsonObject) {
        PrefsStore.putString(KEY_SUBSCRIPTION, data.toString())
    }
}
