/*
 * Turns a finished ink stroke into an ink annotation. It takes the current paint color, builds the
 * style, adds the annotation through the page renderer, then refreshes the pages on the main
 * dispatcher.
 */
package pdf.free.pdfreaderfree.reader.pdf.view.lovepdf.ui.reader

import androidx.lifecycle.lifecycleScope
import annot.ColorUtils
import annot.EditAnnotation
import annot.EditStyle
import annot.ReaderStyleHelper
import app.reader.view.ReaderCore
import hf.Analytics
import ink.InkStroke
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class ApplyBrushStyleCoroutine(
    private val brush: InkStroke,
    private val activity: LitePdfPDFReaderActivity
) {

    fun run() {
        // The paint LiveData must hold a value here, or the !! throws.
        this.brush.color = activity.styleModelLazy.value.paint.value!!.color
        val page = this.brush.page
        // Style creation is serialized on EditAnnotation's class.
        val pdfStyle = synchronized(EditAnnotation::class) {
            val created = try {
                EditStyle(
                    ColorUtils.toRgbArray(this.brush.color).toList(),
                    ReaderCore.ANNOT_INK,
                    alpha = 255f,
                    strokeWidth = this.brush.strokeWidth,
                    inkPoints = this.brush.points
                )
            } catch (t: Throwable) {
                // Any failure while building the style falls back to a default EditStyle.
                null
            }
            created ?: EditStyle()
        }

        val annotation = EditAnnotation(
            page,
            null,
            style = pdfStyle
        )
        // With no renderer, nothing is added, logged or refreshed.
        val added = activity.pageRenderer?.let {
            ReaderStyleHelper.addInk(it, annotation)
        } ?: return

        Analytics.logEvent("edit_style_use", "brush")
        activity.lifecycleScope.launch(Dispatchers.Main) {
            RefreshPagesCoroutine(this@ApplyBrushStyleCoroutine.activity, added).run()
        }
    }
}
