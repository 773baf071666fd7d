package app.home

import android.content.Intent
import android.net.Uri
import android.text.TextUtils
import android.view.View
import app.crash.ErrorReporter
import app.files.FileResolver
import app.ui.binding.RefreshPagerBinding
import hf.Analytics
import common.DocRepository
import app.util.PermissionChecker
import com.blankj.utilcode.util.ToastUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import pdf.free.pdfreaderfree.reader.pdf.view.lovepdf.ui.reader.LitePdfDocScannerResultActivity

class ScanResultLoader(
    private val host: HomeScanController,
    private val uri: Uri,
    private val fileName: String,
    private val fromIntent: Boolean
) {

    suspend fun load() {
        val activity = host.activity
        val fragment = activity.homeFragment
        val binding = fragment?.binding as RefreshPagerBinding?
        binding?.progressBar?.visibility = View.VISIBLE

        var outPath: String? = null
        var outId: Long? = null
        // 0 or 1: document ready (1 also reloads the home list), 2: nothing resolved, 3: failure
        val state = withContext(Dispatchers.IO) {
            try {
                val result = PermissionChecker.resolveUri(activity, uri, fileName)
                val resolved = result?.let { DocRepository.addDocument(activity, it) }
                if (resolved != null) {
                    val file = FileResolver.toFile(resolved.first)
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

        val bindingAfter = activity.homeFragment?.binding as RefreshPagerBinding?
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
                ToastUtils.i.b(context.getString(2131820958))
            }
            3 -> {
                ToastUtils.i.b(context.getString(2131820916))
            }
            else -> { }
        }
    }
}
