package app.pdf.ui

import androidx.lifecycle.MutableLiveData
import pdf.free.pdfreaderfree.reader.pdf.view.lovepdf.db.data.DocEntity

/** The home screen's state: the widget route still to run, the chosen document, the scans done. */
class HomeViewModel : BaseViewModel() {

    /**
     * True while the launch intent's widget target has not been handled yet. It starts true so that
     * a cold start from the widget runs its target too; onNewIntent sets it again.
     */
    var pendingWidgetAction = true

    /** The document last chosen to open. */
    var selectedDoc: DocEntity? = null
        private set

    /** Posted when a [RefreshDocumentsTask] has ended: true when the store changed. */
    val documentsScanned = MutableLiveData<Boolean>()

    fun selectDoc(doc: DocEntity) {
        selectedDoc = doc
    }
}
