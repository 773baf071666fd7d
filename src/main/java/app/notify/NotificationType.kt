package app.notify

import androidx.annotation.StringRes
import pdf.free.pdfreaderfree.reader.pdf.view.lovepdf.R

/**
 * The app's typed notifications. [type] is the number callers pass to [NotificationHelper.show];
 * [from] is the extra the tap carries back into the app, which home routes.
 */
enum class NotificationType(
    val type: Int,
    val from: String,
    @StringRes val titleRes: Int,
    @StringRes val contentRes: Int,
) {
    NEW_DOCS(1, "NOTIFICATION_NEW_DOCS", R.string.notify_new_docs_title, R.string.notify_new_docs_content),
    DOC_2PDF_SUCCESS(2, "NOTIFICATION_DOC_2PDF_SUCCESS", R.string.notify_doc_2pdf_success_title, R.string.notify_doc_2pdf_success_content),
    DOC_2PDF_FAIL(3, "NOTIFICATION_DOC_2PDF_FAIL", R.string.notify_doc_2pdf_fail_title, R.string.notify_doc_2pdf_fail_content),
    PHOTO_TO_PDF(4, "NOTIFICATION_PHOTO_TO_PDF", R.string.notify_photo_to_pdf_title, R.string.notify_photo_to_pdf_content),
    STORAGE_PERMISSION(10, "NOTIFICATION_STORAGE_PERMISSION", R.string.notify_storage_permission_title, R.string.notify_storage_permission_content);

    /** The name the posting and the tap are tracked under. */
    val trackingName: String get() = name.lowercase()

    /** Ids above the reminder receiver's fixed id 1, one per type, so each type replaces only itself. */
    val notificationId: Int get() = 100 + type

    val requestCode: Int get() = type

    companion object {
        /** The type of the number [type], or null when no type has it. */
        @JvmStatic
        fun of(type: Int): NotificationType? = values().firstOrNull { it.type == type }
    }
}
