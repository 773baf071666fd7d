package viewmodel

import androidx.lifecycle.MutableLiveData
import app.pdf.ui.BaseViewModel
import cloudfile.CloudFileEntity

/** The share screen's file: its share code, which others enter to fetch the file. */
class ShareViewModel : BaseViewModel() {
    val shareLink = MutableLiveData<String?>()

    fun loadEntity(entity: CloudFileEntity) {
        shareLink.value = entity.shareCode
    }
}
