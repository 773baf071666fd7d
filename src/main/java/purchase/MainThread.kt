/*
 * One Handler on the main looper, for posting work to the UI thread.
 */
package purchase

import android.os.Handler
import android.os.Looper

object MainThread {
    val handler = Handler(Looper.getMainLooper())
}
