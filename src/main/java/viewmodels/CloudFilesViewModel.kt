package viewmodels

import android.os.Environment
import android.util.Base64
import androidx.lifecycle.MutableLiveData
import app.pdf.ui.BaseViewModel
import cloudfile.CloudFileEntity
import com.google.gson.JsonObject
import core.ApiClient
import core.ResponseParser
import java.io.File
import pdf.free.pdfreaderfree.reader.pdf.view.lovepdf.ApplicationLitePdf

/**
 * The user's cloud space: its file list, the files chosen for download, and a message for the last
 * transfer (a string resource id). The work runs on the caller's thread (IO).
 */
class CloudFilesViewModel : BaseViewModel() {
    @JvmField
    val loading = MutableLiveData<Boolean>()
    val files = MutableLiveData<List<CloudFileEntity>>()
    val message = MutableLiveData<Int?>()

    /** Files the user chose to download; taken by the next [CloudFilesTask]. */
    val pendingDownloads = ArrayList<CloudFileEntity>()

    fun refresh() {
        val reply = ApiClient.post("/cloud/list", JsonObject())
        val list = reply?.takeIf { ResponseParser.code(it) == 0 }
            ?.getAsJsonObject("data")?.getAsJsonArray("files")
            ?.map { element ->
                val item = element.asJsonObject
                CloudFileEntity(
                    item.get("fileId").asString,
                    item.get("fileName").asString,
                    item.get("size").asLong,
                    item.get("shareCode").asString,
                )
            }
        if (list != null) files.postValue(list)
        loading.postValue(false)
    }

    /** Saves [file] in the app's download folder; true when it arrived. */
    fun download(file: CloudFileEntity): Boolean {
        val reply = ApiClient.post("/cloud/download", JsonObject().apply { addProperty("file_id", file.fileId) })
            ?.takeIf { ResponseParser.code(it) == 0 } ?: return false
        val content = Base64.decode(reply.getAsJsonObject("data").get("content").asString, Base64.NO_WRAP)
        val folder = ApplicationLitePdf.instance.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS) ?: return false
        folder.mkdirs()
        File(folder, File(file.fileName).name).writeBytes(content)
        return true
    }

    fun delete(file: CloudFileEntity): Boolean {
        val reply = ApiClient.post("/cloud/delete", JsonObject().apply { addProperty("file_id", file.fileId) })
        return reply != null && ResponseParser.code(reply) == 0
    }
}
