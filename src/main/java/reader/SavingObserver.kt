package reader

import android.view.View
import pdf.free.pdfreaderfree.reader.pdf.view.lovepdf.ui.reader.LitePdfPDFReaderActivity

/** While the document is saved the loading indicator shows; when done the pages show the saved file. */
class SavingObserver(
    private val activity: LitePdfPDFReaderActivity,
) : (Boolean?) -> Unit {
    private var wasSaving = false

    override fun invoke(saving: Boolean?) {
        activity.binding.progressBar.visibility = if (saving == true) View.VISIBLE else View.GONE
        if (wasSaving && saving == false) activity.readerView.refresh()
        wasSaving = saving == true
    }
}
