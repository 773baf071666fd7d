/*
 * Resolves the activity's file URI to an absolute path and rejects files larger than 20 MiB with a
 * toast. Smaller files go to the file picker, along with a dialog action for that same path.
 */
package pdf.free.pdfreaderfree.reader.pdf.view.lovepdf.ui.reader

import com.blankj.utilcode.util.ToastUtils
import com.blankj.utilcode.util.UriUtils
import picker.FilePickerHelper
import pdf.free.pdfreaderfree.reader.pdf.view.lovepdf.R
import java.io.File

class DocsPickFileAction(private val activity: LitePdfDocsReaderActivity) : () -> Unit {

    override fun invoke() {
        val filePath = UriUtils.uri2File(activity.fileUri).absolutePath
        // 20 MB limit
        if (File(filePath).length() > 20971520L) {
            ToastUtils.showShort(activity.getText(R.string.limit_file_max_tip).toString().replace("\$1", "20MB"))
            return
        }
        FilePickerHelper.open(activity, filePath, DocsOpenDialogAction(filePath, activity))
    }
}
