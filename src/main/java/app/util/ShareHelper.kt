/*
 * Builds share intents for files or a uri, turning file paths into FileProvider content uris and
 * picking a MIME type. It then opens a chooser with a read grant, and start reports whether any
 * app took it.
 */
package app.util

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.ContentResolver
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.webkit.MimeTypeMap
import androidx.core.content.FileProvider
import pdf.free.pdfreaderfree.reader.pdf.view.lovepdf.R
import java.io.File

/**
 * Sends files to other apps through the system share sheet. Files go out as content uris of the
 * app's FileProvider (authority: package name + ".fileprovider"), readable by the receiver.
 */
object ShareHelper {

    @JvmStatic
    fun share(context: Context, files: List<File>) {
        // Directories and missing files are dropped; when nothing is left, nothing is shared.
        val shared = files.filter { it.isFile }
        if (shared.isEmpty()) return
        val uris = ArrayList<Uri>()
        shared.forEach { uris.add(uriOf(context, it)) }
        // One uri goes as a single stream extra of ACTION_SEND, and more go as a list with
        // ACTION_SEND_MULTIPLE.
        val intent = if (uris.size == 1) {
            Intent(Intent.ACTION_SEND).putExtra(Intent.EXTRA_STREAM, uris[0])
        } else {
            Intent(Intent.ACTION_SEND_MULTIPLE).putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris)
        }
        val types = shared.map { mimeTypeOf(it.name) }.distinct()
        intent.type = if (types.size == 1) types[0] else "*/*"
        start(context, intent)
    }

    @JvmStatic
    fun share(context: Context, path: String) {
        share(context, listOf(File(path)))
    }

    /** Shares the document behind [uri]; false when there is none or no app takes it. */
    @JvmStatic
    fun shareFile(activity: Activity, uri: Uri?): Boolean {
        if (uri == null) return false
        // A uri with no scheme or the file scheme is a local path and must become a content uri;
        // other uris are sent as they are.
        val shared = if (uri.scheme == null || uri.scheme == ContentResolver.SCHEME_FILE) {
            val file = File(uri.path ?: return false)
            if (!file.isFile) return false
            uriOf(activity, file)
        } else {
            uri
        }
        val intent = Intent(Intent.ACTION_SEND).putExtra(Intent.EXTRA_STREAM, shared)
        intent.type = activity.contentResolver.getType(shared) ?: mimeTypeOf(shared.lastPathSegment ?: "")
        return start(activity, intent)
    }

    private fun uriOf(context: Context, file: File): Uri =
        FileProvider.getUriForFile(context, context.packageName + ".fileprovider", file)

    private fun mimeTypeOf(name: String): String {
        val extension = name.substringAfterLast('.', "").lowercase()
        return MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension) ?: "*/*"
    }

    private fun start(context: Context, intent: Intent): Boolean {
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        val chooser = Intent.createChooser(intent, context.getString(R.string.doc_share_title))
        // A non-Activity context has no task to start the chooser in, so the chooser needs
        // NEW_TASK.
        if (context !is Activity) {
            chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
        return try {
            context.startActivity(chooser)
            true
        } catch (e: ActivityNotFoundException) {
            false
        }
    }
}
