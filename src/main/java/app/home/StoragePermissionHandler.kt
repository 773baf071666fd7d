/*
 * Handles storage-permission results. Granted results route straight to main. Denied ones route
 * there too once a persisted counter is positive, and the first manual denial instead shows a
 * dialog and increments that counter. For system-page results it reads the counter from MMKV,
 * initializing MMKV lazily, and logs an event when the count is 1.
 */
package app.home

import android.text.TextUtils
import com.tencent.mmkv.MMKV
import hf.Analytics
import hf.PrefsStore
import pe.StoragePermissionDialog
import pdf.free.pdfreaderfree.reader.pdf.view.lovepdf.ui.LitePdfReaderHomeActivity
import storage.MmkvInitializer

/** 处理存储权限请求回调。 */
class StoragePermissionHandler(private val activity: LitePdfReaderHomeActivity) : (Boolean, Boolean, Boolean, Boolean) -> Unit {
    override operator fun invoke(
        isGranted: Boolean,
        permanentlyDenied: Boolean,
        checkSystemAllow: Boolean,
        isManual: Boolean,
    ) {
        if (checkSystemAllow) Analytics.markStep(5)

        if (isGranted) {
            activity.routeToMain(isGranted, false)
        } else {
            // A value of 0 means the dialog path has never been taken.
            val allowClick = PrefsStore.getInt("key_request_storage_perm", 0)
            when {
                !checkSystemAllow && isManual -> {
                    if (allowClick > 0) activity.routeToMain(isGranted, false)
                    else {
                        PrefsStore.putInt(allowClick + 1, "key_request_storage_perm")
                        Analytics.markStep(3)
                        activity.storagePermissionDialog = StoragePermissionDialog().also { it.show(activity.supportFragmentManager) }
                    }
                }
                // Non-manual denials with a counter of 0 do nothing.
                allowClick > 0 -> activity.routeToMain(isGranted, false)
            }
        }

        if (checkSystemAllow) {
            var requestCount = 0
            if (!TextUtils.isEmpty("key_request_storage_perm")) {
                try {
                    if (PrefsStore.mmkv == null) {
                        // Double-checked locking so MMKV is initialized once even with concurrent
                        // callers.
                        synchronized(MmkvInitializer::class.java) {
                            if (PrefsStore.mmkv == null) {
                                MmkvInitializer.initialize()
                                PrefsStore.mmkv = MMKV.defaultMMKV()
                            }
                        }
                    }
                    // A failed read leaves requestCount at 0, so no event is logged.
                    PrefsStore.mmkv?.let { requestCount = it.decodeInt("key_request_storage_perm", 0) }
                } catch (e: Throwable) {
                    // 读取失败时按 0 处理
                }
            }
            // e.g. a counter of 2 skips the event.
            if (requestCount == 1) {
                Analytics.logEvent("files_permissions_system_page_allow", if (isGranted) "True" else "False")
            }
        }
    }
}
