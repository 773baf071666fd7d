/*
 * Shows a short toast with the text of the string resource it receives; a null id shows nothing.
 */
package app.reader.actions

import com.blankj.utilcode.util.ToastUtils
import pdf.free.pdfreaderfree.reader.pdf.view.lovepdf.ui.reader.LitePdfPDFReaderActivity

internal class ShowToastResourceAction(
    private val activity: LitePdfPDFReaderActivity,
) : (Int?) -> Unit {
    override fun invoke(messageRes: Int?) {
        messageRes?.let { ToastUtils.showShort(activity.resources.getString(it)) }
    }
}
