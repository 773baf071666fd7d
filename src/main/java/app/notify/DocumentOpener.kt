package app.notify

import android.content.ContentResolver
import android.content.Intent
import android.net.Uri
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.lifecycleScope
import common.DocRepository
import common.DocType
import dialog.ConfirmDialog
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import pdf.free.pdfreaderfree.reader.pdf.view.lovepdf.R
import pdf.free.pdfreaderfree.reader.pdf.view.lovepdf.db.data.DocEntity
import pdf.free.pdfreaderfree.reader.pdf.view.lovepdf.ui.reader.LitePdfPDFReaderActivity

/**
 * Opens a document: a PDF in the app's reader, a Word, Excel or PowerPoint file in the documents
 * reader. A file that cannot be opened gets a message, unless the opening was asked silently.
 */
object DocumentOpener {

    private const val DOCS_READER = "pdf.free.pdfreaderfree.reader.pdf.view.lovepdf.ui.reader.LitePdfDocsReaderActivity"

    /** Opens the document an incoming intent names; an intent without data opens nothing. */
    @JvmStatic
    fun open(activity: FragmentActivity, fm: FragmentManager, intent: Intent?, silently: Boolean) {
        val uri = intent?.data ?: return
        val name = if (uri.scheme == null || uri.scheme == ContentResolver.SCHEME_FILE) {
            File(uri.path ?: "").name
        } else {
            uri.lastPathSegment ?: ""
        }
        when (typeOf(intent.type, name)) {
            DocType.PDF -> LitePdfPDFReaderActivity.startFromIntent(activity, intent, false)
            DocType.WORD, DocType.EXCEL, DocType.PPT -> {
                val docsIntent = Intent().setClassName(activity, DOCS_READER)
                docsIntent.setDataAndType(uri, intent.type)
                intent.getStringExtra("from")?.let { docsIntent.putExtra("from", it) }
                activity.startActivity(docsIntent)
            }
            else -> if (!silently) showFailure(activity, fm)
        }
    }

    /** Opens a stored document; a document whose file is gone gets the failure message. */
    @JvmStatic
    fun open(activity: FragmentActivity, fm: FragmentManager, doc: DocEntity) {
        val file = File(doc.path)
        if (!file.isFile) {
            showFailure(activity, fm)
            return
        }
        val uri = Uri.fromFile(file)
        when (val type = doc.docType) {
            DocType.PDF -> {
                val readerIntent = Intent(activity, LitePdfPDFReaderActivity::class.java)
                readerIntent.setDataAndType(uri, "application/pdf")
                readerIntent.putExtra("NPbHZk4M", doc.id)
                // The reader opens on the page it was left at.
                readerIntent.putExtra("fcjv7QPM", doc.readPage)
                activity.startActivity(readerIntent)
            }
            DocType.WORD, DocType.EXCEL, DocType.PPT -> {
                val docsIntent = Intent().setClassName(activity, DOCS_READER)
                docsIntent.data = uri
                activity.startActivity(docsIntent)
                // Read now: Recent lists it, as the PDF reader's read progress lists a PDF.
                activity.lifecycleScope.launch(Dispatchers.IO) { DocRepository.saveReadProgress(doc.id, 0, type) }
            }
            else -> showFailure(activity, fm)
        }
    }

    /** By MIME type first, else by the name's extension. */
    private fun typeOf(mimeType: String?, name: String): DocType =
        when (mimeType) {
            "application/pdf" -> DocType.PDF
            "application/msword",
            "application/vnd.openxmlformats-officedocument.wordprocessingml.document" -> DocType.WORD
            "application/vnd.ms-excel",
            "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet" -> DocType.EXCEL
            "application/vnd.ms-powerpoint",
            "application/vnd.openxmlformats-officedocument.presentationml.presentation" -> DocType.PPT
            else -> DocRepository.typeOf(File(name))
        }

    private fun showFailure(activity: FragmentActivity, fm: FragmentManager) {
        if (fm.isStateSaved) return
        ConfirmDialog(activity.getString(R.string.doc_open_fail), activity.getString(R.string.doc_open_fail_tip), null).show(fm)
    }
}
