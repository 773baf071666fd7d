package data

import android.app.Application
import android.database.ContentObserver
import android.os.Handler
import android.os.Looper
import android.provider.MediaStore
import events.ChangeListener

/**
 * Watches the device's files (MediaStore) from the start of the app and tells every registered
 * listener on the main thread when they change, so that document lists can be brought up to date.
 */
object AppDataManager {

    @JvmField
    val listeners = HashSet<ChangeListener>()

    private var observer: ContentObserver? = null

    /** Starts watching; a second call does nothing. */
    @JvmStatic
    fun init(app: Application) {
        if (observer != null) return
        val handler = Handler(Looper.getMainLooper())
        val filesObserver = object : ContentObserver(handler) {
            override fun onChange(selfChange: Boolean) {
                ArrayList(listeners).forEach { it.onDataChanged() }
            }
        }
        observer = filesObserver
        try {
            app.contentResolver.registerContentObserver(
                MediaStore.Files.getContentUri("external"), true, filesObserver
            )
        } catch (e: Exception) {
            // No media store to watch (for example storage not mounted): nothing will be reported.
            e.printStackTrace()
        }
    }
}
