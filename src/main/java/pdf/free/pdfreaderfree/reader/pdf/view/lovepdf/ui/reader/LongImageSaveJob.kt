package pdf.free.pdfreaderfree.reader.pdf.view.lovepdf.ui.reader

import android.graphics.Bitmap
import android.provider.MediaStore
import android.view.View
import com.blankj.utilcode.util.ToastUtils
import app.ui.binding.ActivityImagePreviewBinding
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import pdf.free.pdfreaderfree.reader.pdf.view.lovepdf.R
import hf.Analytics

/**
 * Must be called from a coroutine. Either outcome touches views on the main thread: the progress
 * hides, then a failure is shown or a success finishes the screen.
 */
suspend fun LitePdfImagePreviewActivity.longImageSave(
    longBitmap: Bitmap,
    binding: ActivityImagePreviewBinding
) {
    val contentResolver = contentResolver
    // Millisecond timestamp used as the image title, so two saves in the same millisecond share a
    // title.
    val title = System.currentTimeMillis().toString()
    val saveImageResult = MediaStore.Images.Media.insertImage(contentResolver, longBitmap, title, null)
    // insertImage returns the new image's URI string, or null when the image could not be stored.
    if (saveImageResult.isNullOrEmpty()) {
        Analytics.logEvent("long_image_save_result", "fail")
        withContext(Dispatchers.Main) {
            binding.saveProgress.visibility = View.GONE
            ToastUtils.showLong(getString(R.string.failed))
        }
    } else {
        // The view update, toast and finish() must run on the main thread.
        withContext(Dispatchers.Main) {
            binding.saveProgress.visibility = View.GONE
            Analytics.logEvent("long_image_save_result", "success")
            ToastUtils.showLong(getString(R.string.tip_save_success))
            finish()
        }
    }
}
