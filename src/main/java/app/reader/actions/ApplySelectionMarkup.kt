/*
 * Turns the current text selection into a markup annotation. It takes the first displayed page
 * that has selection quads, picks a color from the edit style's type, and builds annotation data
 * stamped with the current time and the page's select box. It writes that data through the page
 * renderer. Then, on the main thread, it logs the style, stops any fling, hands the result to the
 * view model and posts a scroll task for the page. It returns with no effect when no displayed
 * page has quads.
 */
package app.reader.actions

import android.graphics.Color
import androidx.lifecycle.lifecycleScope
import app.annotation.AnnotationData
import annot.ColorUtils
import annot.EditAnnotation
import annot.ReaderStyleHelper
import app.reader.tasks.PageScrollTask
import pdfview.PageView
import app.reader.view.ReaderCore
import hf.Analytics
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import pdf.free.pdfreaderfree.reader.pdf.view.lovepdf.ui.reader.LitePdfPDFReaderActivity
import java.util.Date

internal suspend fun LitePdfPDFReaderActivity.applySelectionMarkup() {
    val pages = readerView.displayPages
    var pageWithQuads: PageView? = null
    for (page in pages) {
        val quads = page.quads
        if (quads != null && quads.isNotEmpty()) {
            pageWithQuads = page
            break
        }
    }
    val page = pageWithQuads ?: return
    val editViewModel = viewModel()
    val editStyle = editViewModel.editStyle.value
    // A missing style gives -1, which falls into the default color branch below and is also stored
    // as the annotation's type.
    val styleType: Int = if (editStyle != null) editStyle.type else -1

    // Only underline and strike-out get their own colors; highlight, -1 and any other type share
    // the last value.
    val textColor: Int = when (styleType) {
        ReaderCore.ANNOT_UNDERLINE -> 0xFF10C338.toInt()
        ReaderCore.ANNOT_STRIKE_OUT -> Color.RED
        else -> 0xFFFFE353.toInt()
    }

    val colorList = ColorUtils.toRgbArray(textColor).toList()

    // creation date truncated to whole seconds
    val time = System.currentTimeMillis() / 1000L * 1000L
    val date = Date(time)

    val box = page.selectBox
    // A null select box gives an empty quad list instead of aborting, so the annotation is still
    // built.
    val quadList = box?.toList() ?: emptyList()
    val data = AnnotationData(colorList, styleType, "", date, quadList)
    val annot = EditAnnotation(page.page, null, null, data)

    // With no page renderer nothing is written and annotation stays null, yet the block below
    // still runs: it logs a null style name and passes null to setAnnotation.
    val annotation = pageRenderer?.let { ReaderStyleHelper.write(it, annot) }

    val activity = this
    activity.lifecycleScope.launch(Dispatchers.Main) {
        var styleName: String? = null
        if (annotation != null) {
            // An annotation with null data is logged as "unknown", the same as an unrecognized
            // style type.
            if (annotation.data != null) {
                styleName = when (annotation.styleType()) {
                    ReaderCore.ANNOT_HIGHLIGHT -> "backcolor"
                    ReaderCore.ANNOT_UNDERLINE -> "underline"
                    ReaderCore.ANNOT_STRIKE_OUT -> "deleteline"
                    else -> "unknown"
                }
            } else {
                styleName = "unknown"
            }
        }
        Analytics.logEvent("edit_style_use", styleName)

        val scroller = activity.readerView.scroller
        scroller?.forceFinished(true)

        val viewModel = activity.viewModel()
        viewModel.setAnnotation(annotation, true)
        val readerBinding = activity.binding
        readerBinding.rootLayout.post(PageScrollTask(page, 12))
    }
}
