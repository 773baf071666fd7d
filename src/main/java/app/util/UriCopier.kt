package app.util

import android.app.Application
import android.net.Uri
import android.provider.OpenableColumns
import java.io.File

/**
 * Copies a document handed to the app as a content Uri into the app's cache, so it can be opened by
 * path after the sending app's grant has ended.
 */
object UriCopier {

    /** The copy (cache/shared/<display name>), or null when the Uri cannot be read. */
    fun copy(app: Application, uri: Uri): File? {
        return try {
            val resolver = app.contentResolver
            var name: String? = null
            resolver.query(uri, arrayOf(OpenableColumns.DISPLAY_NAME), null, null, null)?.use { cursor ->
                if (cursor.moveToFirst()) {
                    val index = cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME)
                    if (index >= 0) name = cursor.getString(index)
                }
            }
            // A name is reduced to its last segment, so it cannot leave the folder.
            val fileName = File(name ?: uri.lastPathSegment ?: "document").name.ifEmpty { "document" }
            val folder = File(app.cacheDir, "shared")
            folder.mkdirs()
            val target = File(folder, fileName)
            val input = resolver.openInputStream(uri) ?: return null
            input.use { source ->
                target.outputStream().use { sink -> source.copyTo(sink) }
            }
            target
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }
}
