package app.util

import android.app.Activity
import android.content.ContentResolver
import android.content.Context
import android.net.Uri
import android.os.Environment
import java.io.File

/**
 * Where the tools write their output: the PDFs made by merge, split, lock, unlock, Word to PDF and the
 * scanner go to the shared Documents folder, under the name the user chose, as "name.pdf".
 */
object OutputStorage {

    private fun outputDir(): File {
        val dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS)
        dir.mkdirs()
        return dir
    }

    /** The output file for [name]; ".pdf" is added when the name has no such ending. */
    @JvmStatic
    fun outputFile(name: String): File {
        val fileName = if (name.endsWith(".pdf", ignoreCase = true)) name else "$name.pdf"
        return File(outputDir(), fileName)
    }

    /** True when a file of that name is already in the output folder, so it must not be written. */
    @JvmStatic
    fun isTaken(context: Context, fileName: String): Boolean = outputFile(fileName).exists()

    /** Creates the empty output file for [name] and returns its uri, to be opened for writing. */
    @JvmStatic
    fun createOutputUri(resolver: ContentResolver, name: String): Uri {
        val file = outputFile(name)
        file.createNewFile()
        return Uri.fromFile(file)
    }

    /**
     * Copies the document behind [uri] into the output folder as [name]. Returns the copy's uri, or
     * null when the uri can't be read.
     */
    @JvmStatic
    fun copyToOutput(activity: Activity, uri: Uri, name: String): Uri? {
        val input = activity.contentResolver.openInputStream(uri) ?: return null
        val file = outputFile(name)
        input.use { source ->
            file.outputStream().use { source.copyTo(it) }
        }
        return Uri.fromFile(file)
    }
}
