/*
 * Connects the all-files permission to ResultLauncherHelper: launch opens the settings page,
 * deliver reports the state on return, and check reports it before opening. Each report is four
 * booleans: the grant comes first, the third is true only after returning from settings, and the
 * fourth is true when check finds access missing.
 */
package app.notify

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Environment
import android.provider.Settings
import androidx.activity.result.ActivityResultLauncher
import androidx.annotation.RequiresApi

/** All-files access (API 30 and up): opens this app's page of the system settings. */
@RequiresApi(30)
class ManageStorageLaunch(
    private val launcher: ActivityResultLauncher<Intent>,
    private val activity: Activity,
) : ResultLauncherHelper.LaunchStrategy<(Boolean, Boolean, Boolean, Boolean) -> Unit> {

    override fun launch() {
        val intent = Intent(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION)
        // The package Uri opens this app's own page rather than the list of all apps.
        intent.data = Uri.fromParts("package", activity.packageName, null)
        launcher.launch(intent)
    }

    override fun deliver(result: Any?, callback: (Boolean, Boolean, Boolean, Boolean) -> Unit) {
        callback(Environment.isExternalStorageManager(), false, true, false)
    }

    override fun check(activity: Activity, callback: (Boolean, Boolean, Boolean, Boolean) -> Unit) {
        val granted = Environment.isExternalStorageManager()
        callback(granted, false, false, !granted)
    }
}
