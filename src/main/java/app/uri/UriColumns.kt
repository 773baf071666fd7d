package app.uri

import android.content.Context
import android.net.Uri

object UriColumns {
    /** One column of the Uri's row in its content provider (e.g. "_display_name"), or null. */
    @JvmStatic
    fun query(context: Context, uri: Uri, column: String): String? =
        try {
            context.contentResolver.query(uri, arrayOf(column), null, null, null)?.use {
                if (it.moveToFirst() && !it.isNull(0)) it.getString(0) else null
            }
        } catch (e: Exception) {
            null
        }
}
