/*
 * Reports a bitmap conversion's progress to a progress dialog. Once a bitmap arrives, it hands the
 * bitmap to the image preview screen and opens that screen; an error closes the dialog without
 * opening anything.
 */
package app.reader.actions

import android.content.Intent
import android.graphics.Bitmap
import dialogs.LongImageProgressDialog
import hf.Analytics
import pdf.free.pdfreaderfree.reader.pdf.view.lovepdf.ui.reader.LitePdfImagePreviewActivity
import pdf.free.pdfreaderfree.reader.pdf.view.lovepdf.ui.reader.LitePdfPDFReaderActivity

internal class ConvertImageCallback(
    private val dialog: LongImageProgressDialog,
    private val activity: LitePdfPDFReaderActivity,
) : (Int, Bitmap?, Boolean) -> Unit {
    override fun invoke(progress: Int, bitmap: Bitmap?, hasError: Boolean) {
        if (hasError) {
            dialog.dismissAllowingStateLoss()
            return
        }
        dialog.updateProgress(progress)
        if (bitmap != null) {
            dialog.dismissAllowingStateLoss()
            Analytics.logEvent("convert_image_way", "details_more")
            // The bitmap is handed over through a static field, not the intent, so it must be set
            // before the activity starts.
            LitePdfImagePreviewActivity.bitmap = bitmap
            activity.startActivity(
                Intent(activity, LitePdfImagePreviewActivity::class.java)
            )
        }
    }
}
