/*
 * Gives ResultLauncherHelper a strategy that asks for read and write external storage together.
 * launch opens the prompt for both, deliver turns the returned grant map into one answer, and
 * check reads the current grants. Each call passes (granted, showRationale, fromLauncher, canAsk).
 */
package app.notify

import android.Manifest
import android.app.Activity
import android.content.pm.PackageManager
import androidx.activity.result.ActivityResultLauncher
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat

/** Storage permissions (below API 30): the system permission prompt. */
class StoragePermissionLaunch(
    private val launcher: ActivityResultLauncher<Array<String>>,
) : ResultLauncherHelper.LaunchStrategy<(Boolean, Boolean, Boolean, Boolean) -> Unit> {

    private val permissions = arrayOf(
        Manifest.permission.READ_EXTERNAL_STORAGE,
        Manifest.permission.WRITE_EXTERNAL_STORAGE,
    )

    override fun launch() {
        launcher.launch(permissions)
    }

    /** [result] is the prompt's map of permission to grant; a dismissed prompt gives an empty map. */
    override fun deliver(result: Any?, callback: (Boolean, Boolean, Boolean, Boolean) -> Unit) {
        val grants = result as? Map<*, *> ?: emptyMap<Any, Any>()
        // Both permissions must be granted. For example, read granted and write refused gives
        // false, and so does an empty map.
        val granted = permissions.all { grants[it] == true }
        callback(granted, false, true, false)
    }

    override fun check(activity: Activity, callback: (Boolean, Boolean, Boolean, Boolean) -> Unit) {
        val granted = permissions.all {
            ContextCompat.checkSelfPermission(activity, it) == PackageManager.PERMISSION_GRANTED
        }
        // Unlike granted, the rationale is true when either permission has one.
        val rationale = permissions.any { ActivityCompat.shouldShowRequestPermissionRationale(activity, it) }
        callback(granted, rationale, false, !granted)
    }
}
