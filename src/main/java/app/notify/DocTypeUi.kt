/*
 * Maps a DocType to a drawable and to a colour resource, with one fallback for any other type and
 * for null. It also routes a document to the split screen. show logs the entry point, then hands
 * AdHelper a block that starts the split activity with the file's Uri and name.
 */
package app.notify

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentManager
import ads.AdHelper
import common.DocType
import hf.Analytics
import java.io.File
import pdf.free.pdfreaderfree.reader.pdf.view.lovepdf.R
import pdf.free.pdfreaderfree.reader.pdf.view.lovepdf.db.data.DocEntity
import pdf.free.pdfreaderfree.reader.pdf.view.lovepdf.ui.reader.LitePdfPDFSplitActivity

/** The icon and colour of each document type, and the way into the split tool (after the ad gate). */
object DocTypeUi {

    @JvmStatic
    fun iconFor(type: DocType?): Int = when (type) {
        DocType.PDF -> R.drawable.ic_doc_pdf
        DocType.WORD -> R.drawable.ic_doc_word
        DocType.EXCEL -> R.drawable.ic_doc_excel
        DocType.PPT -> R.drawable.ic_doc_ppt
        else -> R.drawable.ic_doc_other
    }

    /**
     * getColor resolves the resource to an ARGB int, so callers get a colour rather than a
     * resource id.
     */
    @JvmStatic
    fun colorFor(context: Context, type: DocType?): Int = ContextCompat.getColor(
        context,
        when (type) {
            DocType.PDF -> R.color.doc_pdf
            DocType.WORD -> R.color.doc_word
            DocType.EXCEL -> R.color.doc_excel
            DocType.PPT -> R.color.doc_ppt
            else -> R.color.doc_other
        }
    )

    /** Opens [doc] on the split screen, once the interstitial (if any) is closed. */
    @JvmStatic
    fun show(activity: Activity, fm: FragmentManager, doc: DocEntity, from: String) {
        // The second argument records where the split was started from, as the caller names it.
        Analytics.logEvent("split_pdf_way", from)
        // The three strings are placement names passed to AdHelper as they stand.
        AdHelper.showThen(activity, "split_pdf_1", "split_pdf_2", "split_pdf") {
            val intent = Intent(activity, LitePdfPDFSplitActivity::class.java)
            intent.putExtra("pdf_uri", Uri.fromFile(File(doc.path)))
            intent.putExtra("pdf_name", doc.name)
            activity.startActivity(intent)
        }
    }
}
