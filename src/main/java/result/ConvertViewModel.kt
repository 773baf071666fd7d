package result

import androidx.lifecycle.LiveData
import app.pdf.ui.BaseViewModel
import converter.ConvertManager
import converter.ConvertResult

/** The conversion results screen's model: the list of Word to PDF conversions. */
class ConvertViewModel : BaseViewModel() {
    val results: LiveData<List<ConvertResult>> = ConvertManager.instance().results
}
