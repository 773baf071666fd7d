/*
 * Writes the fixed values given to the constructor into a NotificationCompat.Builder handed in as
 * a Utils.Consumer. Every setter returns the same builder, so the builder is changed in place and
 * nothing new is returned.
 */
package app.notify

import android.app.PendingIntent
import android.content.Context
import androidx.core.app.NotificationCompat
import com.blankj.utilcode.util.Utils
import pdf.free.pdfreaderfree.reader.pdf.view.lovepdf.R

/**
 * Fills the builder of a typed notification: its time, icon, texts and the tap that opens the app.
 */
class NotificationConfig(
    private val time: Long,
    private val context: Context,
    private val title: String,
    private val content: String,
    private val contentIntent: PendingIntent,
) : Utils.Consumer<NotificationCompat.Builder> {

    override fun accept(builder: NotificationCompat.Builder) {
        // setShowWhen(true) shows the timestamp from time. setAutoCancel(true) removes the
        // notification once its contentIntent is tapped.
        builder.setWhen(time)
            .setShowWhen(true)
            .setSmallIcon(R.drawable.ic_noti_small)
            .setContentTitle(title)
            .setContentText(content)
            .setTicker(context.getString(R.string.app_customer_sle_name))
            .setPriority(NotificationCompat.PRIORITY_HIGH)
            .setContentIntent(contentIntent)
            .setAutoCancel(true)
    }
}
