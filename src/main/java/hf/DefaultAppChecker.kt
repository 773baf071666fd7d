package hf

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri

/** Whether this app is the one the system opens PDF files with by default. */
object DefaultAppChecker {

    @JvmStatic
    fun isDefaultReader(context: Context): Boolean {
        val intent = Intent(Intent.ACTION_VIEW)
            .setDataAndType(Uri.parse("content://default.check/document.pdf"), "application/pdf")
        val resolved = context.packageManager.resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY)
        return resolved?.activityInfo?.packageName == context.packageName
    }
}
