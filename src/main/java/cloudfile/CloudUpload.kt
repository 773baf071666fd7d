package cloudfile

import android.util.Base64
import com.google.gson.JsonObject
import core.ApiClient
import core.ResponseParser
import java.io.File
import pdf.free.pdfreaderfree.reader.pdf.view.lovepdf.R

/** Puts a local file into the user's cloud space. Files over 20 MB are refused before any upload. */
object CloudUpload {
    const val MAX_UPLOAD_BYTES = 20L * 1024 * 1024

    /** Uploads [file] on the calling thread (IO); the answer is the message to show (a string resource id). */
    fun upload(file: File): Int {
        if (!file.isFile) return R.string.cloud_transfer_failed
        if (file.length() > MAX_UPLOAD_BYTES) return R.string.cloud_file_too_large
        val body = JsonObject().apply {
            addProperty("file_name", file.name)
            addProperty("content", Base64.encodeToString(file.readBytes(), Base64.NO_WRAP))
        }
        val reply = ApiClient.post("/cloud/upload", body)
        return if (reply != null && ResponseParser.code(reply) == 0) R.string.cloud_upload_done
        else R.string.cloud_transfer_failed
    }
}
