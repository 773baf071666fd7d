package common

import android.app.Application
import android.content.Context
import com.blankj.utilcode.util.Utils
import hf.PrefsStore

/**
 * Start-up work the splash runs before the next screens: the key-value store they read, and the
 * application context of the utility library. Each runs once per process; later calls do nothing.
 */
object AppInitializer {

    @Volatile
    private var storeReady = false

    @Volatile
    private var attached = false

    /** Opens the shared MMKV store (PrefsStore.defaultMmkv starts MMKV first if needed). */
    fun setup() {
        if (storeReady) return
        synchronized(this) {
            if (!storeReady) {
                PrefsStore.defaultMmkv()
                storeReady = true
            }
        }
    }

    /** Hands the application to the utility library (blankj Utils), which reads it as Utils.getApp(). */
    fun attach(context: Context) {
        if (attached) return
        synchronized(this) {
            if (!attached) {
                Utils.init(context.applicationContext as Application)
                attached = true
            }
        }
    }
}
