/*
 * Writes an edited annotation into the current page renderer, using ReaderStyleHelper.addInk for
 * ink annotations and write for all others. It then selects the annotation in the view model on
 * the main thread and refreshes the displayed page with the same page number. Nothing happens if
 * there is no renderer or if the helper returns null.
 */
package app.reader.actions

import androidx.lifecycle.lifecycleScope
import annot.EditAnnotation
import annot.ReaderStyleHelper
import app.reader.view.ReaderCore
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import pdf.free.pdfreaderfree.reader.pdf.view.lovepdf.ui.reader.LitePdfPDFReaderActivity

class ShowPageInfoJob(
    private val annotation: EditAnnotation,
    private val activity: LitePdfPDFReaderActivity,
) {
    fun run() {
        val kind = annotation.kind()
        val core = activity.pageRenderer

        val selection = when {
            core == null -> null
            kind == ReaderCore.ANNOT_INK -> ReaderStyleHelper.addInk(core, annotation)
            else -> ReaderStyleHelper.write(core, annotation)
        }

        if (selection == null) return

        activity.lifecycleScope.launch(Dispatchers.Main) {
            val model = activity.viewModel()
            model.select(annotation, false)
            val readerView = activity.readerView
            val matching = readerView.displayPages?.firstOrNull { it.page == annotation.page }
            matching?.refresh()
        }
    }
}
