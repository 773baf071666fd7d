/*
 * Starts the ML Kit document scanner from the home screen and turns its result into an import. A
 * click or startScan call checks scanEnabled and shows an ad through AdHelper. It then records the
 * scan source in MMKV and launches the scanner intent through scanLauncher, which hands every
 * result to ScanResultLoader. If a scanned URI arrives while the activity is paused, saveScanUri
 * stores it under a preference key, and restorePendingImport later reads it, removes it and
 * imports it; otherwise the import starts at once. scanLauncher is registered in the constructor,
 * so the controller must be created before the activity reaches STARTED.
 */
package app.home

import android.icu.text.SimpleDateFormat
import android.net.Uri
import android.text.TextUtils
import android.view.View
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.IntentSenderRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.lifecycleScope
import ads.AdHelper
import app.notify.NotificationHelper
import storage.MmkvInitializer
import hf.Analytics
import hf.PrefsStore
import com.google.mlkit.vision.documentscanner.GmsDocumentScannerOptions
import com.google.mlkit.vision.documentscanner.GmsDocumentScanning
import com.tencent.mmkv.MMKV
import java.io.File
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import pdf.free.pdfreaderfree.reader.pdf.view.lovepdf.ui.LitePdfReaderHomeActivity

class HomeScanController(
    val activity: LitePdfReaderHomeActivity
) : View.OnClickListener {

    /**
     * StartIntentSenderForResult delivers every result here, whatever its result code, and each
     * one goes to ScanResultLoader.onResult.
     */
    val scanLauncher: ActivityResultLauncher<IntentSenderRequest> =
        activity.registerForActivityResult(
            ActivityResultContracts.StartIntentSenderForResult()
        ) { result ->
            ScanResultLoader.onResult(this, result)
        }

    /**
     * While this is false, clicks do nothing and startScan only raises ScanState.scanRequested,
     * and only when ScanState is tracking.
     */
    var scanEnabled: Boolean = true

    /**
     * Holds the last pair produced by computeFileStat, and startScan resets it to null before each
     * scan. It is volatile so that a write on one thread is visible on others.
     */
    @Volatile
    var fileStat: Pair<Boolean, Long>? = null

    /**
     * A file that is missing or unreadable gives (false, 0); a readable file of 2048 bytes gives
     * (true, 2048). Either pair is also cached in fileStat.
     */
    fun computeFileStat(file: File): Pair<Boolean, Long> {
        val exists = file.exists() && file.canRead()
        val size = if (exists) file.length() else 0L
        return (exists to size).also { fileStat = it }
    }

    fun saveScanUri(uri: Uri) {
        // 页面不在前台时先把 URI 存起来，等 restorePendingImport 再导入
        if (activity.isPaused) {
            // Notification type 4 is posted only when canShowNotification allows it.
            if (NotificationHelper.canShowNotification(activity)) {
                NotificationHelper.show(activity, 4)
            }
            val uriStr = uri.toString()
            if (!TextUtils.isEmpty("key_photo_to_pdf_gp_uri")) {
                try {
                    // Creates the shared MMKV instance lazily. It checks again inside the lock on
                    // MmkvInitializer's class, so a caller that waited on the lock does not
                    // initialize it a second time.
                    if (PrefsStore.mmkv == null) {
                        synchronized(MmkvInitializer::class.java) {
                            if (PrefsStore.mmkv == null) {
                                MmkvInitializer.initialize()
                                PrefsStore.mmkv = MMKV.defaultMMKV()
                            }
                        }
                    }
                    // Any error from initializing or encoding is caught and ignored, and the
                    // method still returns without importing.
                    PrefsStore.mmkv?.encode("key_photo_to_pdf_gp_uri", uriStr)
                } catch (_: Throwable) {
                }
            }
            // The import is not started here; the stored URI waits for restorePendingImport.
            return
        }
        // When the activity is in the foreground, the import starts at once with alreadyRemoved
        // false, because nothing was stored.
        startImport(false, uri)
    }

    fun restorePendingImport() {
        val pending = PrefsStore.getString("key_photo_to_pdf_gp_uri")
        if (pending.isNotEmpty()) {
            // The key is removed before the import starts, so a later call cannot import the same
            // URI again; alreadyRemoved is passed as true.
            PrefsStore.remove("key_photo_to_pdf_gp_uri")
            startImport(true, Uri.parse(pending))
        }
    }

    private fun startImport(
        alreadyRemoved: Boolean,
        uri: Uri
    ) {
        // The name is built from the current time as a 14-digit yyyyMMddHHmmss stamp after the
        // PDF_image2pdf_ prefix. Locale.ENGLISH keeps the digits ASCII in any device locale.
        val name = "PDF_" + "image2pdf_" + SimpleDateFormat(
            "yyyyMMddHHmmss",
            Locale.ENGLISH
        ).format(System.currentTimeMillis())
        val nameWithoutSuffix = name.trim().ifEmpty { null } ?: return
        // The import runs in the activity's lifecycle scope, so it is cancelled if the activity is
        // destroyed.
        activity.lifecycleScope.launch {
            ScanResultLoader.importUri(
                owner = this@HomeScanController,
                uri = uri,
                selectName = nameWithoutSuffix,
                alreadyRemoved = alreadyRemoved
            )
        }
    }

    fun startScan(from: String) {
        if (!scanEnabled) {
            // A request made while scanning is disabled is remembered rather than dropped, but
            // only while ScanState is tracking.
            if (ScanState.isTracking) {
                ScanState.scanRequested = true
            }
            return
        }
        // ScanResultLoader.mark runs on the IO dispatcher alongside the ad flow and is not
        // awaited.
        activity.lifecycleScope.launch(Dispatchers.IO) {
            ScanResultLoader.mark()
        }
        // Everything below runs inside the lambda handed to AdHelper.showThen together with the
        // three placement strings.
        AdHelper.showThen(
            activity,
            "scan_start_1",
            "scan_start_2",
            "scan_start"
        ) {
            // Clears the cached file stat before each new scan.
            fileStat = null
            if (!TextUtils.isEmpty("KEY_LAST_SCAN_FROM")) {
                try {
                    if (PrefsStore.mmkv == null) {
                        synchronized(MmkvInitializer::class.java) {
                            if (PrefsStore.mmkv == null) {
                                MmkvInitializer.initialize()
                                PrefsStore.mmkv = MMKV.defaultMMKV()
                            }
                        }
                    }
                    // Stores the source string under KEY_LAST_SCAN_FROM, for example "home" when
                    // called from onClick; a failure here is ignored.
                    PrefsStore.mmkv?.encode("KEY_LAST_SCAN_FROM", from)
                } catch (_: Throwable) {
                }
            }

            // The scanner runs in full mode, outputs a PDF, and allows import from the gallery.
            val options = GmsDocumentScannerOptions.Builder()
                .setScannerMode(GmsDocumentScannerOptions.SCANNER_MODE_FULL)
                .setResultFormats(GmsDocumentScannerOptions.RESULT_FORMAT_PDF)
                .setGalleryImportAllowed(true)
                .build()
            // If the start intent is obtained, it is launched through scanLauncher; if the client
            // fails, ScanResultLoader.onScanFailed is called instead.
            GmsDocumentScanning.getClient(options)
                .getStartScanIntent(activity)
                .addOnSuccessListener { intentSender ->
                    scanLauncher.launch(IntentSenderRequest.Builder(intentSender).build())
                }
                .addOnFailureListener {
                    ScanResultLoader.onScanFailed(this)
                }
        }
    }

    override fun onClick(v: View) {
        // Clicks while scanning is disabled log no analytics event; otherwise the scan starts with
        // the source "home".
        if (scanEnabled) {
            Analytics.logEvent("scan_button_click")
            startScan("home")
        }
    }
}
