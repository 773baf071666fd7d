package pdf.free.pdfreaderfree.reader.pdf.view.lovepdf.ui

import android.text.TextUtils
import com.tencent.mmkv.MMKV
import hf.PrefsStore
import storage.MmkvInitializer

/**
 * Reports notification status, unless notifications are off, not yet requested and can be
 * requested. In that case it tries the system request.
 */
class NotificationPromptTask(
    private val granted: Boolean,
    private val requested: Boolean,
    private val canRequest: Boolean,
    private val activity: LitePdfReaderHomeActivity,
    private val afterStoragePermission: Boolean
) : () -> Unit {
    override fun invoke() {
        if (granted || requested || !canRequest) {
            // "Notification not enable" is reported only when no request can be made, granted is
            // false and requested is true. Every other case reports "Notification".
            if (!canRequest && !granted && requested) {
                activity.reportNotificationStatus("Notification not enable", afterStoragePermission)
            } else {
                activity.reportNotificationStatus("Notification", afterStoragePermission)
            }
        } else {
            // Set before the count is read, so it is set even when no request is launched.
            activity.skipNextResume = true
            var count = 0
            if (!TextUtils.isEmpty("SYSTEM_NOTIFICATION_COUNT")) {
                count = try {
                    if (PrefsStore.mmkv == null) {
                        synchronized(MmkvInitializer::class.java) {
                            if (PrefsStore.mmkv == null) {
                                MmkvInitializer.initialize()
                                PrefsStore.mmkv = MMKV.defaultMMKV()
                            }
                        }
                    }
                    PrefsStore.mmkv?.decodeInt("SYSTEM_NOTIFICATION_COUNT", 0) ?: 0
                } catch (e: Throwable) {
                    0
                }
            }
            // Only the first prompt goes to the system request
            if (count == 0) {
                // The stored count is raised before launching, so a later call reports instead of
                // launching again.
                PrefsStore.putInt(PrefsStore.getInt("SYSTEM_NOTIFICATION_COUNT", 0) + 1, "SYSTEM_NOTIFICATION_COUNT")
                activity.notificationLauncher.launch()
            } else {
                activity.reportNotificationStatus("Notification", afterStoragePermission)
            }
        }
    }
}
