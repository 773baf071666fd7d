package viewmodel

import android.app.Activity
import androidx.lifecycle.MutableLiveData
import app.pdf.ui.BaseViewModel
import cloudfile.CloudUpload
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import pdf.free.pdfreaderfree.reader.pdf.view.lovepdf.R

/** The local-files picker of the cloud space: when to reload the lists, and uploading a picked file. */
class CloudLocalFilesViewModel : BaseViewModel() {
    /** Fires when the stored document lists should be read again. */
    val refreshEvent = MutableLiveData<Unit>()
    val loading = MutableLiveData<Boolean>()

    /** With file access granted, the pages read the stored documents again. */
    suspend fun reloadDocuments(beginLoading: Boolean, source: Activity) {
        if (beginLoading) loading.value = true
        if (!source.isFinishing) refreshEvent.value = Unit
        loading.value = false
    }

    /** Uploads the file at [path] (IO); the answer is the message to show. */
    suspend fun upload(path: String): Int = withContext(Dispatchers.IO) { CloudUpload.upload(File(path)) }

    fun uploaded(message: Int): Boolean = message == R.string.cloud_upload_done
}
