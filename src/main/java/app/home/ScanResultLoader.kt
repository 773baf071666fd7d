package app.home

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.text.TextUtils
import android.view.View
import app.crash.ErrorReporter
import hf.Analytics
import common.DocRepository
import app.util.OutputStorage
import androidx.activity.result.ActivityResult
import com.blankj.utilcode.util.ToastUtils
import com.blankj.utilcode.util.UriUtils
import com.google.mlkit.vision.documentscanner.GmsDocumentScanningResult
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import pdf.free.pdfreaderfree.reader.pdf.view.lovepdf.ui.reader.LitePdfDocScannerResultActivity

/**
 * Imports a scanned PDF: stores it beside the user's documents, adds it to the list and opens the
 * scan result screen. The companion takes the scanner's result.
 */
class ScanResultLoader(
    private val host: HomeScanController,
    private val uri: Uri,
    private val fileName: String,
    private val fromIntent: Boolean
) {

    suspend fun load() {
        val activity = host.activity
        val fragment = activity.homeFragment
        val binding = fragment?.binding
        binding?.progressBar?.visibility = View.VISIBLE

        var outPath: String? = null
        var outId: Long? = null
        // 0 or 1: document ready (1 also reloads the home list), 2: nothing resolved, 3: failure
        val state = withContext(Dispatchers.IO) {
            try {
                val result = OutputStorage.copyToOutput(activity, uri, fileName)
                val resolved = result?.let { DocRepository.addDocument(activity, it) }
                if (resolved != null) {
                    val file = UriUtils.uri2File(resolved.first)
                    outPath = file.absolutePath
                    val entity = resolved.second
                    outId = if (entity != null) java.lang.Long.valueOf(entity.id) else 0L
                    val changed = resolved.third
                    if (changed) 1 else 0
                } else {
                    2
                }
            } catch (throwable: Throwable) {
                throwable.printStackTrace()
                Analytics.logEvent("scan_file_to_pdf", "move_fail")
                val pair = host.fileStat
                val msg = throwable.message
                var report = runCatching {
                    Throwable("$msg\n\n    File Info: fromIntent = $fromIntent, canRead = ${pair?.first}, size = ${pair?.second} [$pair]")
                }.getOrNull()
                if (report == null) report = throwable
                ErrorReporter.get().report(report)
                3
            }
        }

        val bindingAfter = activity.homeFragment?.binding
        bindingAfter?.progressBar?.visibility = View.GONE
        val context = activity
        when (state) {
            0 -> {
                if (!TextUtils.isEmpty(outPath)) {
                    context.startActivity(Intent(context, LitePdfDocScannerResultActivity::class.java).apply {
                        putExtra("kYgfSWsx", outPath)
                        putExtra("xnvsYLtP", outId)
                    })
                }
            }
            1 -> {
                context.homeFragment?.refresh(true)
                if (!TextUtils.isEmpty(outPath)) {
                    context.startActivity(Intent(context, LitePdfDocScannerResultActivity::class.java).apply {
                        putExtra("kYgfSWsx", outPath)
                        putExtra("xnvsYLtP", outId)
                    })
                }
            }
            2 -> {
                ToastUtils.showShort(context.getString(2131820958))
            }
            3 -> {
                ToastUtils.showShort(context.getString(2131820916))
            }
            else -> { }
        }
    }

    companion object {

        /** Folder the scanner's files are moved to before they are imported (ScanFileMover). */
        private const val SCAN_DIR = "mlkit_docscan"

        /**
         * Takes the scanner's answer: a PDF is moved out of the scanner's cache and imported, or kept
         * for later while the home screen is paused. A cancelled scan does nothing.
         */
        fun onResult(controller: HomeScanController, result: ActivityResult) {
            if (result.resultCode != Activity.RESULT_OK) {
                return
            }
            val pdfUri = GmsDocumentScanningResult.fromActivityResultIntent(result.data)?.pdf?.uri
            if (pdfUri == null) {
                ToastUtils.showShort(controller.activity.getString(2131820958))
                return
            }
            val path = pdfUri.path
            val uri = if ("file".equals(pdfUri.scheme, ignoreCase = true) && path != null) {
                ScanFileMover(controller, File(path), pdfUri).moveFile()
            } else {
                pdfUri
            }
            controller.saveScanUri(uri)
        }

        /**
         * Marks the start of a new scan: files left in the scan folder by earlier scans, already
         * imported, are removed. A scan still waiting for its import is kept.
         */
        suspend fun mark() {
            withContext(Dispatchers.IO) {
                val waiting = hf.PrefsStore.getString("key_photo_to_pdf_gp_uri")
                val dir = File(pdf.free.pdfreaderfree.reader.pdf.view.lovepdf.ApplicationLitePdf.instance.filesDir, SCAN_DIR)
                dir.listFiles()?.forEach { file ->
                    if (waiting.isEmpty() || !waiting.endsWith(file.name)) {
                        file.delete()
                    }
                }
            }
        }

        /** The scanner could not be started. */
        fun onScanFailed(controller: HomeScanController) {
            ToastUtils.showShort(controller.activity.getString(2131820916))
        }

        suspend fun importUri(owner: HomeScanController, uri: Uri, selectName: String, alreadyRemoved: Boolean) {
            ScanResultLoader(owner, uri, selectName, alreadyRemoved).load()
        }
    }
}
