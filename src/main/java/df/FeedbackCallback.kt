package df

import android.app.Activity
import com.blankj.utilcode.util.ToastUtils
import pdf.free.pdfreaderfree.reader.pdf.view.lovepdf.R

/** Sent feedback thanks the user and closes the form; otherwise the form stays with its text. */
class FeedbackCallback(private val activity: Activity) : (Boolean) -> Unit {
    override fun invoke(sent: Boolean) {
        if (sent) {
            ToastUtils.showShort(R.string.feedback_sent)
            activity.finish()
        } else {
            ToastUtils.showShort(R.string.feedback_send_failed)
        }
    }
}
