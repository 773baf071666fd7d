package app.files

import android.content.ContentResolver
import android.content.Context
import android.net.Uri
import android.provider.OpenableColumns
import java.io.File

/** A local file path for a document Uri: a file Uri's own path, or a copy of a content Uri's bytes in the cache. */
object PdfPathResolver {
    @JvmStatic
    fun resolve(context: Context, uri: Uri): String? {
        if (uri.scheme == null || uri.scheme == ContentResolver.SCHEME_FILE) return uri.path
        if (uri.scheme != ContentResolver.SCHEME_CONTENT) return null
        var name: String? = null
        context.contentResolver.query(uri, arrayOf(OpenableColumns.DISPLAY_NAME), null, null, null)?.use {
            if (it.moveToFirst()) name = it.getString(0)
        }
        val safeName = (name ?: uri.lastPathSegment ?: "document.pdf").substringAfterLast('/')
        val dir = File(context.cacheDir, "opened").apply { mkdirs() }
        val target = File(dir, safeName)
        val input = context.contentResolver.openInputStream(uri) ?: return null
        input.use { source -> target.outputStream().use { source.copyTo(it) } }
        return target.absolutePath
    }
}
