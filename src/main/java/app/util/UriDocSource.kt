package app.util

import android.content.Context
import android.net.Uri
import app.docsource.DocSource
import java.io.FileNotFoundException
import java.io.OutputStream

/** A document reached through a content Uri (another app's or the storage framework's). */
class UriDocSource(
    private val context: Context,
    private val uri: Uri,
    private val displayName: String?,
) : DocSource {
    override val name: String get() = displayName ?: uri.lastPathSegment ?: ""

    override fun openOutput(): OutputStream =
        context.contentResolver.openOutputStream(uri, "wt") ?: throw FileNotFoundException(uri.toString())
}
