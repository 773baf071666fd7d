package app.notify

import android.content.Intent
import android.net.Uri
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import app.home.PendingUriCache
import dialogs.LoadingDialog
import java.io.File
import kotlin.jvm.internal.Ref
import pdf.free.pdfreaderfree.reader.pdf.view.lovepdf.R

/**
 * Opens a document handed to the app as a content uri once PendingUriCache has copied it. While the
 * copy runs, a loading dialog (kept in [loadingDialog], so the caller can close it on a failure) is
 * shown; when it is done the dialog closes and the copy opens like a file handed to the app. The
 * copy may finish on a background thread, so all of this runs on the main thread.
 */
class ContentUriOpenCallback(
    private val activity: FragmentActivity,
    private val loadingDialog: Ref.ObjectRef<LoadingDialog?>,
    private val intent: Intent?,
    private val fragmentManager: FragmentManager,
    private val silently: Boolean,
) : (PendingUriCache.PendingCopy) -> Unit {

    override fun invoke(entry: PendingUriCache.PendingCopy) {
        activity.runOnUiThread {
            if (activity.isFinishing || activity.isDestroyed) {
                return@runOnUiThread
            }
            if (!entry.done) {
                if (loadingDialog.element == null && !fragmentManager.isStateSaved) {
                    val dialog = LoadingDialog(activity.getString(R.string.open_document_loading), "", false)
                    loadingDialog.element = dialog
                    dialog.show(fragmentManager)
                }
                return@runOnUiThread
            }
            loadingDialog.element?.dismissAllowingStateLoss()
            loadingDialog.element = null
            val path = entry.path
            if (!path.isNullOrEmpty()) {
                val open = Intent(Intent.ACTION_VIEW)
                open.setDataAndType(Uri.fromFile(File(path)), entry.mimeType ?: intent?.type)
                DocumentOpener.open(activity, fragmentManager, open, silently)
            }
        }
    }
}
