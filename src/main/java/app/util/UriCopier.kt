package app.util

import android.app.Application
import android.net.Uri
import android.provider.OpenableColumns
import java.io.File

/** Copies the content behind a uri handed to the app into the app's cache, under its display name. */
object UriCopier {

    /** Null when the uri cannot be read. */
    fun copy(app: Application, uri: Uri): File? {
        return try {
            val resolver = app.contentResolver
            var name: String? = null
            resolver.query(uri, arrayOf(OpenableColumns.DISPLAY_NAME), null, null, null)?.use { cursor ->
                val column = cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME)
                if (column >= 0 && cursor.moveToFirst()) {
                    name = cursor.getString(column)
                }
            }
            val fileName = name?.takeIf { it.isNotBlank() }?.replace('/', '_')
                ?: uri.lastPathSegment?.substringAfterLast('/')?.takeIf { it.isNotBlank() }
                ?: "document"
            val dir = File(app.cacheDir, "shared_uri").apply { mkdirs() }
            val target = File(dir, fileName)
            val input = resolver.openInputStream(uri) ?: return null
            input.use { source -> target.outputStream().use { source.copyTo(it) } }
            target
        } catch (e: Exception) {
            null
        }
    }
}
