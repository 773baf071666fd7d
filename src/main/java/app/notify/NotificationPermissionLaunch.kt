/*
 * Gives ResultLauncherHelper its API 33 strategy. launch asks for POST_NOTIFICATIONS through a
 * multiple-permission launcher, deliver reports the prompt's answer, and check reports the current
 * state. Each call passes its values in the order (granted, showRationale, fromLauncher, canAsk).
 */
package app.notify

import android.Manifest
import android.app.Activity
import androidx.activity.result.ActivityResultLauncher
import androidx.annotation.RequiresApi
import androidx.core.app.ActivityCompat
import androidx.core.app.NotificationManagerCompat

/** Notification permission (API 33 and up): the system permission prompt. */
@RequiresApi(33)
class NotificationPermissionLaunch(
    private val launcher: ActivityResultLauncher<Array<String>>,
) : ResultLauncherHelper.LaunchStrategy<(Boolean, Boolean, Boolean, Boolean) -> Unit> {

    override fun launch() {
        launcher.launch(arrayOf(Manifest.permission.POST_NOTIFICATIONS))
    }

    /** [result] is the prompt's map of permission to grant; a dismissed prompt gives an empty map. */
    override fun deliver(result: Any?, callback: (Boolean, Boolean, Boolean, Boolean) -> Unit) {
        // A result that is not a map counts as empty, so the permission reads as refused.
        val grants = result as? Map<*, *> ?: emptyMap<Any, Any>()
        callback(grants[Manifest.permission.POST_NOTIFICATIONS] == true, false, true, false)
    }

    override fun check(activity: Activity, callback: (Boolean, Boolean, Boolean, Boolean) -> Unit) {
        val granted = NotificationManagerCompat.from(activity).areNotificationsEnabled()
        // The rationale is asked for only while notifications are off; when they are on it stays
        // false.
        val rationale = !granted &&
            ActivityCompat.shouldShowRequestPermissionRationale(activity, Manifest.permission.POST_NOTIFICATIONS)
        callback(granted, rationale, false, !granted)
    }
}
