package picker

import android.app.Activity
import com.blankj.utilcode.util.ToastUtils
import pdf.free.pdfreaderfree.reader.pdf.view.lovepdf.R
import java.io.File

/** Hands a picked document on: the action runs when the file at path can be read, else a message says so. */
object FilePickerHelper {
    @JvmStatic
    fun open(activity: Activity, path: String, action: () -> Unit) {
        val file = File(path)
        if (activity.isFinishing || !file.isFile || !file.canRead()) {
            ToastUtils.showShort(R.string.error_file_not_exists)
            return
        }
        action()
    }
}
