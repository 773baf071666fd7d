package app.util

import android.app.Activity
import android.net.Uri
import android.os.Environment
import java.io.File

/** Where the app stores the documents it makes, in the shared Documents folder the lists scan. */
object PermissionChecker {

    /**
     * Copies the document behind [uri] (a scanner result) into the shared Documents folder as
     * [name].pdf, numbered when that name is taken. Null when the uri cannot be read; an error while
     * writing is thrown to the caller.
     */
    fun resolveUri(activity: Activity, uri: Uri, name: String): Uri? {
        val input = activity.contentResolver.openInputStream(uri) ?: return null
        val dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS)
        dir.mkdirs()
        var target = File(dir, "$name.pdf")
        var index = 1
        while (target.exists()) {
            target = File(dir, "${name}_$index.pdf")
            index++
        }
        input.use { source -> target.outputStream().use { source.copyTo(it) } }
        return Uri.fromFile(target)
    }
}
