/*
 * Opens the PDF of the pdf_uri extra for splitting and, once it is unlocked, shows
 * SplitFileFragment's page grid. ReaderCore opens the path first. A document it can't open shows
 * an error dialog that finishes the screen, a locked one shows a password dialog, and an open one
 * goes straight to openDocument. openDocument and showWrongPassword are static and take the
 * activity as a parameter, so they can be called with it from outside. openDocument loads a
 * separate PDFBox copy for thumbnails and hands the adapter and ThumbnailHolder to the fragment;
 * onDestroy closes that holder and the ReaderCore.
 */
package pdf.free.pdfreaderfree.reader.pdf.view.lovepdf.ui.reader

import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.withStarted
import app.notify.ErrorDialogListener
import app.tasks.DispatchRunnable
import app.reader.actions.PasswordDialogListener
import app.reader.view.ReaderCore
import app.ui.dialog.PasswordDialog
import com.tom_roush.pdfbox.android.PDFBoxResourceLoader
import com.tom_roush.pdfbox.pdmodel.PDDocument
import dialog.ConfirmDialog
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import pdf.free.pdfreaderfree.reader.pdf.view.lovepdf.R
import render.ThumbnailHolder
import thumbnail.PageThumbnailAdapter

/**
 * The split screen: opens the PDF of the extra "pdf_uri" (asking for its password when it has one) and
 * shows [SplitFileFragment]'s page grid for it.
 */
class LitePdfPDFSplitActivity : AppCompatActivity(), SplitFileFragment.SplitFileCallback {

    /**
     * Kept in a field so onDestroy can close it.
     */
    @JvmField
    var document: ReaderCore? = null
    @JvmField
    var fileUri: Uri? = null
    /**
     * Not set in this class. While it is null, openDocument loads with an empty password.
     */
    @JvmField
    var password: String? = null
    /**
     * Held so openDocument can dismiss it and showWrongPassword can write into it.
     */
    @JvmField
    var passwordDialog: PasswordDialog? = null
    private var pdfName: String = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_pdf_split)
        PDFBoxResourceLoader.init(this)
        // API 33 added the typed getParcelableExtra, and older versions need the deprecated
        // untyped one.
        val uri: Uri? = if (Build.VERSION.SDK_INT >= 33) intent.getParcelableExtra("pdf_uri", Uri::class.java)
        else @Suppress("DEPRECATION") intent.getParcelableExtra("pdf_uri")
        fileUri = uri
        val path = uri?.path
        // The pdf_name extra wins. Otherwise the file name without its extension is used, so a
        // path ending in notes.pdf gives notes; failing both, the name is empty.
        pdfName = intent.getStringExtra("pdf_name") ?: path?.let { File(it).nameWithoutExtension } ?: ""
        if (uri == null || path == null) {
            showOpenError(this)
            return
        }
        val opened = ReaderCore(path)
        document = opened
        val pdf = opened.document
        if (pdf == null) {
            showOpenError(this)
        } else if (synchronized(opened) { pdf.needsPassword() }) {
            val dialog = PasswordDialog(
                getString(R.string.enter_password),
                getString(R.string.decrypt_pdf_error),
                false,
                listener = PasswordDialogListener(this),
            )
            passwordDialog = dialog
            dialog.show(supportFragmentManager)
        } else {
            openDocument(this, uri, opened)
        }
    }

    override fun onDestroy() {
        (supportFragmentManager.findFragmentById(R.id.split_container) as? SplitFileFragment)?.thumbnailHolder?.close()
        document?.close()
        document = null
        super.onDestroy()
    }

    override fun onCancel() {
        finish()
    }

    override fun getPdfName(): String = pdfName

    companion object {

        /** Shows the page grid of the (unlocked) document behind [uri]. */
        @JvmStatic
        fun openDocument(activity: LitePdfPDFSplitActivity, uri: Uri, core: ReaderCore) {
            // Dismissing here covers a document unlocked through the dialog; on the direct path
            // the field is null.
            activity.passwordDialog?.dismiss()
            activity.passwordDialog = null
            val fragment = SplitFileFragment()
            fragment.arguments = Bundle().apply { putParcelable("pdf_uri", uri) }
            // commitNow attaches the fragment synchronously, before the thumbnails start loading.
            activity.supportFragmentManager.beginTransaction()
                .replace(R.id.split_container, fragment)
                .commitNow()
            activity.lifecycleScope.launch {
                val thumbnails = withContext(Dispatchers.IO) {
                    try {
                        // A fresh PDFBox document is read from the uri's stream. The !! turns a
                        // null stream into an exception that the catch handles, which leads to the
                        // error dialog.
                        val document = activity.contentResolver.openInputStream(uri)!!
                            .use { PDDocument.load(it, activity.password ?: "") }
                        // Thumbnails are half the screen width, for example 540 px on a screen
                        // 1080 px wide.
                        ThumbnailHolder(document, activity.resources.displayMetrics.widthPixels / 2)
                    } catch (e: Exception) {
                        e.printStackTrace()
                        null
                    }
                }
                // The grid's view exists once the screen has started.
                activity.lifecycle.withStarted {}
                // Read only after the lifecycle has reached STARTED.
                val binding = fragment.binding
                // If either part is missing, the holder is closed when one was made, so its
                // document doesn't stay open, and the error dialog finishes the screen.
                if (thumbnails == null || binding == null) {
                    thumbnails?.close()
                    showOpenError(activity)
                    return@launch
                }
                // The page count comes from ReaderCore, not from the PDFBox copy.
                val total = core.pageCount
                val adapter = PageThumbnailAdapter(total, thumbnails) { count ->
                    fragment.binding?.btnConfirm?.isEnabled = count > 0
                    fragment.binding?.btnSelectAll?.isSelected = count == total
                }
                fragment.adapter = adapter
                fragment.thumbnailHolder = thumbnails
                binding.recyclerView.adapter = adapter
                // Starts disabled because nothing is selected yet.
                binding.btnConfirm.isEnabled = false
                binding.loadingLayout.visibility = View.GONE
                // The first-run guide points at the first page of the grid (once).
                binding.recyclerView.post(DispatchRunnable(16, fragment, binding.recyclerView))
            }
        }

        /** The typed password was wrong: the dialog stays open and says so. */
        @JvmStatic
        fun showWrongPassword(activity: LitePdfPDFSplitActivity) {
            activity.passwordDialog?.showMessage(activity.getString(R.string.password_wrong))
        }

        private fun showOpenError(activity: LitePdfPDFSplitActivity) {
            // The error dialog's listener finishes the screen.
            ConfirmDialog(
                activity.getString(R.string.failed),
                activity.getString(R.string.opening_failed_dating),
                ErrorDialogListener(activity) { activity.finish() },
            ).show(activity.supportFragmentManager)
        }
    }
}
