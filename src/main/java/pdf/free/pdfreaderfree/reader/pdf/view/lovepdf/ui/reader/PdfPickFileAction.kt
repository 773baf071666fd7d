/*
 * Logs the picked file's formatted size, then stops with a toast if the file exceeds 20 MiB.
 * Otherwise it logs the entry point and opens the file picker with a follow-up dialog action.
 */
package pdf.free.pdfreaderfree.reader.pdf.view.lovepdf.ui.reader

import com.blankj.utilcode.util.ToastUtils
import com.blankj.utilcode.util.UriUtils
import picker.FilePickerHelper
import pdf.free.pdfreaderfree.reader.pdf.view.lovepdf.R
import hf.Analytics
import util.SizeFormatter
import java.io.File

class PdfPickFileAction(private val activity: LitePdfPDFReaderActivity) : () -> Unit {

    override fun invoke() {
        val filePath = UriUtils.uri2File(activity.fileUri).absolutePath
        val sizeText = SizeFormatter.format(File(filePath).length())
        Analytics.logEvent("upload_file_btn_click", sizeText)
        // 20 MB limit
        if (File(filePath).length() > 20971520L) {
            ToastUtils.showShort(activity.getText(R.string.limit_file_max_tip).toString().replace("\$1", "20MB"))
            return
        }
        Analytics.logEvent("upload_file_btn_from", "read_page")
        FilePickerHelper.open(activity, filePath, PdfOpenDialogAction(activity, filePath))
    }
}
