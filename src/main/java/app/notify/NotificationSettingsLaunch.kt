/*
 * Gives ResultLauncherHelper its strategy for versions below API 33. launch opens a settings page,
 * because there is no prompt to show. The page returns no grant map, so deliver ignores its result
 * and, like check, reads areNotificationsEnabled.
 */
package app.notify

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.provider.Settings
import androidx.activity.result.ActivityResultLauncher
import androidx.core.app.NotificationManagerCompat

/** Notifications below API 33 (no runtime permission): opens this app's notification settings. */
class NotificationSettingsLaunch(
    private val launcher: ActivityResultLauncher<Intent>,
    private val activity: Activity,
) : ResultLauncherHelper.LaunchStrategy<(Boolean, Boolean, Boolean, Boolean) -> Unit> {

    override fun launch() {
        // API 26 and up have a notification settings page for each app. Older versions fall back
        // to the app's details page, addressed by a package: Uri.
        val intent = if (Build.VERSION.SDK_INT >= 26) {
            Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS)
                .putExtra(Settings.EXTRA_APP_PACKAGE, activity.packageName)
        } else {
            Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                .setData(Uri.fromParts("package", activity.packageName, null))
        }
        launcher.launch(intent)
    }

    override fun deliver(result: Any?, callback: (Boolean, Boolean, Boolean, Boolean) -> Unit) {
        callback(NotificationManagerCompat.from(activity).areNotificationsEnabled(), false, true, false)
    }

    override fun check(activity: Activity, callback: (Boolean, Boolean, Boolean, Boolean) -> Unit) {
        val granted = NotificationManagerCompat.from(activity).areNotificationsEnabled()
        callback(granted, false, false, !granted)
    }
}
