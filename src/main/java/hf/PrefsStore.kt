package hf

import android.text.TextUtils
import com.tencent.mmkv.MMKV
import storage.MmkvInitializer

/**
 * The app's key-value settings in the default MMKV store. An empty key, a missing store or a
 * failed read gives the default; failed writes are ignored.
 */
object PrefsStore {

    /** Set once, under the MmkvInitializer class lock. */
    @Volatile
    @JvmField
    var mmkv: MMKV? = null

    @JvmStatic
    fun defaultMmkv(): MMKV? {
        if (mmkv == null) {
            synchronized(MmkvInitializer::class.java) {
                if (mmkv == null) {
                    MmkvInitializer.initialize()
                    mmkv = MMKV.defaultMMKV()
                }
            }
        }
        return mmkv
    }

    @JvmStatic
    fun getBoolean(key: String, def: Boolean): Boolean {
        if (TextUtils.isEmpty(key)) return def
        return try {
            defaultMmkv()?.decodeBool(key, def) ?: def
        } catch (e: Throwable) {
            def
        }
    }

    @JvmStatic
    fun putBoolean(key: String, value: Boolean) {
        if (TextUtils.isEmpty(key)) return
        try {
            defaultMmkv()?.encode(key, value)
        } catch (e: Throwable) {
        }
    }

    @JvmStatic
    fun getInt(key: String, def: Int): Int {
        if (TextUtils.isEmpty(key)) return def
        return try {
            defaultMmkv()?.decodeInt(key, def) ?: def
        } catch (e: Throwable) {
            def
        }
    }

    /** The value comes first, as every caller passes it. */
    @JvmStatic
    fun putInt(value: Int, key: String) {
        if (TextUtils.isEmpty(key)) return
        try {
            defaultMmkv()?.encode(key, value)
        } catch (e: Throwable) {
        }
    }

    /** The value comes first, as every caller passes it. */
    @JvmStatic
    fun putLong(value: Long, key: String) {
        if (TextUtils.isEmpty(key)) return
        try {
            defaultMmkv()?.encode(key, value)
        } catch (e: Throwable) {
        }
    }

    /** "" when the key holds no string. */
    @JvmStatic
    fun getString(key: String): String {
        if (TextUtils.isEmpty(key)) return ""
        return try {
            defaultMmkv()?.decodeString(key, "") ?: ""
        } catch (e: Throwable) {
            ""
        }
    }

    @JvmStatic
    fun putString(key: String, value: String) {
        if (TextUtils.isEmpty(key)) return
        try {
            defaultMmkv()?.encode(key, value)
        } catch (e: Throwable) {
        }
    }

    @JvmStatic
    fun remove(key: String) {
        if (TextUtils.isEmpty(key)) return
        try {
            defaultMmkv()?.removeValueForKey(key)
        } catch (e: Throwable) {
        }
    }
}
