package app.notify

import android.app.Activity
import android.content.Intent
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher

/** The system file picker, for a PDF, Word, Excel or PowerPoint file; its result goes to the callback as is. */
class FilePickerLaunch(
    private val launcher: ActivityResultLauncher<Intent>,
) : ResultLauncherHelper.LaunchStrategy<(ActivityResult) -> Unit> {

    private val mimeTypes = arrayOf(
        "application/pdf",
        "application/msword",
        "application/vnd.openxmlformats-officedocument.wordprocessingml.document",
        "application/vnd.ms-excel",
        "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet",
        "application/vnd.ms-powerpoint",
        "application/vnd.openxmlformats-officedocument.presentationml.presentation",
    )

    override fun launch() {
        val intent = Intent(Intent.ACTION_GET_CONTENT)
            .addCategory(Intent.CATEGORY_OPENABLE)
            .setType("*/*")
            .putExtra(Intent.EXTRA_MIME_TYPES, mimeTypes)
        launcher.launch(intent)
    }

    override fun deliver(result: Any?, callback: (ActivityResult) -> Unit) {
        if (result is ActivityResult) {
            callback(result)
        }
    }

    /** A picker has no state to report before it is opened. */
    override fun check(activity: Activity, callback: (ActivityResult) -> Unit) = Unit
}
