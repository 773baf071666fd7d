package ads

import hf.PrefsStore

/**
 * The device id the app reports (for example as the account of a purchase). It is resolved off the main
 * thread (advertising id, else a hash of the device's ids, else a random UUID) and stored; this reads it.
 */
class AdIdProvider private constructor() {

    @Volatile
    private var deviceId: String? = null

    /** The stored device id, or "" while none has been resolved yet. */
    fun getDeviceId(): String {
        deviceId?.let { return it }
        val stored = PrefsStore.getString(KEY_DEVICE_ID)
        if (stored.isNotEmpty()) {
            deviceId = stored
        }
        return stored
    }

    companion object {
        /** Where the resolved id is stored (the key is written as the code has it). */
        private const val KEY_DEVICE_ID = "DlUMt2qJ"

        @JvmField
        val instance = AdIdProvider()

        /** An advertising id is usable when present and not zeroed out (ad tracking limited). */
        @JvmStatic
        fun isValidId(id: String?): Boolean =
            !id.isNullOrBlank() && id.any { it != '0' && it != '-' }
    }
}
