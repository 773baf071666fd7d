/*
 * Observes the selected text and copies each non-empty value to the system clipboard as plain
 * text, then confirms with a short toast.
 */
package reader

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import com.blankj.utilcode.util.ToastUtils
import pdf.free.pdfreaderfree.reader.pdf.view.lovepdf.R
import pdf.free.pdfreaderfree.reader.pdf.view.lovepdf.ui.reader.LitePdfPDFReaderActivity

/** Text selected with the copy tool goes to the clipboard. */
class SelectedTextObserver(
    private val activity: LitePdfPDFReaderActivity,
) : (String?) -> Unit {
    override fun invoke(text: String?) {
        // Null or empty text copies nothing and shows no toast.
        if (text.isNullOrEmpty()) return
        val clipboard = activity.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        // The label only describes the clip; the text itself is what gets copied.
        clipboard.setPrimaryClip(ClipData.newPlainText("pdf", text))
        ToastUtils.showShort(R.string.text_copied)
    }
}
