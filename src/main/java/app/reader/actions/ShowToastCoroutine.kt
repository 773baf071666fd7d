/*
 * Shows a toast naming the current view mode: full-page when the displayed PageView is a spread,
 * simple otherwise. It shows nothing when the displayed view isn't a PageView.
 */
package app.reader.actions

import android.content.res.Resources
import pdfview.PageView
import com.blankj.utilcode.util.StringUtils
import com.blankj.utilcode.util.ToastUtils
import com.blankj.utilcode.util.Utils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import pdf.free.pdfreaderfree.reader.pdf.view.lovepdf.R
import pdf.free.pdfreaderfree.reader.pdf.view.lovepdf.ui.reader.LitePdfPDFReaderActivity

internal suspend fun LitePdfPDFReaderActivity.showViewModeToast() {
    val view = readerView.displayedView
    val displayed = view as? PageView
    val resId = if (displayed != null) {
        if (displayed.isSpread()) R.string.toast_full_page_view else R.string.toast_simple_view
    } else null

    if (resId != null) {
        // The lazy toast is read and shown only on the main dispatcher, whatever thread the caller
        // suspends from.
        withContext(Dispatchers.Main) {
            val toast = toastLazy.value
            var text: String
            try {
                val fullText = Utils.getApp().getString(resId)
                text = StringUtils.format(fullText, null)
            } catch (e: Resources.NotFoundException) {
                e.printStackTrace()
                // If the string resource is missing, the toast shows the resource id's number
                // instead of failing.
                text = resId.toString()
            }
            toast.show(text)
        }
    }
}
