package app.printing

import androidx.lifecycle.MutableLiveData
import app.pdf.ui.BaseViewModel

/** The scan result screen's document: its file path and the name shown, both updated by a rename. */
class ScanViewModel : BaseViewModel() {
    var path: String = ""

    val displayName = MutableLiveData<String>()
}
