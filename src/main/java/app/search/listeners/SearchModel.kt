package app.search.listeners

import androidx.lifecycle.MutableLiveData
import app.model.DocItem
import app.pdf.ui.BaseViewModel

/** The search screen's model: the documents matching the last query, titles highlighted. */
class SearchModel : BaseViewModel() {

    @JvmField
    val results = MutableLiveData<List<DocItem>>()
}
