/*
 * Posts a reminder notification when its broadcast arrives. It makes sure a high-importance
 * channel exists, picks one of ten fixed messages at random, and shows it in a custom layout. The
 * layout's button and the notification body both open the splash screen.
 */
package pdf.free.pdfreaderfree.reader.pdf.view.lovepdf.ui;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;

import pdf.free.pdfreaderfree.reader.pdf.view.lovepdf.R;

public class NotificationLitePdfReaderReceiver extends BroadcastReceiver {

    /**
     * Shared by the channel and the builder. On Android 8 and above they must match, or the
     * notification is not shown.
     */
    private static final String CHANNEL_ID = "CustomNotificationChannel";
    /**
     * A fixed id means each new reminder replaces any earlier one still showing.
     */
    private static final int NOTIFICATION_ID = 1;

    @Override
    public void onReceive(Context context, Intent intent) {
        showCustomNotification(context);
    }

    private void showCustomNotification(Context context) {
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        // Create NotificationChannel for Android O and above
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Creating a channel that already exists is allowed, so this runs on every broadcast;
            // the system keeps the importance set the first time.
            NotificationChannel channel = new NotificationChannel(
                    CHANNEL_ID,
                    "Custom Notifications",
                    NotificationManager.IMPORTANCE_HIGH // Ensure notification shows on top
            );
            channel.setShowBadge(true); // Show badge in the launcher
            notificationManager.createNotificationChannel(channel);
        }

        // List of notification messages
        String[] messages = {
                "Discover your new PDF! Open the app to view now.",
                "New file detected! Tap to view in your PDF app.",
                "Your PDF awaits! Open the app to check it out.",
                "Explore your latest PDF file! Open the app now.",
                "New document alert! Open your PDF viewer to see it.",
                "Ready to view your new PDF? Open the app now!",
                "A new file is here! Check it out in the PDF app.",
                "Stay organized! View your new PDF in the app.",
                "Exciting! You\u2019ve got a new PDF file. Open to view.",
                "New PDF just added! Open the app to take a look."
        };

        // Select a random message
        String selectedMessage = messages[(int) (Math.random() * messages.length)];

        // Set up the PendingIntent to open the app's splash screen
        Intent intentForReaderapp = new Intent(context, LitePdfReaderSplashActivity.class);
        // Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent across notifications;
        // FLAG_IMMUTABLE is required when targeting Android 12 and above.
        PendingIntent contentIntent = PendingIntent.getActivity(
                context,
                0,
                intentForReaderapp,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE
        );

        // Set up the custom notification layout
        RemoteViews remoteView = new RemoteViews(context.getPackageName(), R.layout.ui_simple_custom_notification);
        remoteView.setTextViewText(R.id.tv_custom_title, context.getString(R.string.app_customer_sle_name));
        // Math.random() falls in [0, 1), so the index runs from 0 to 9. For example, 0.47 times 10
        // gives 4.7, which is truncated to 4, the fifth message.
        remoteView.setTextViewText(R.id.tv_custom_text, selectedMessage);
        // The button and the notification body fire the same PendingIntent.
        remoteView.setOnClickPendingIntent(R.id.btn_open, contentIntent);

        // The small icon is mandatory; setAutoCancel removes the notification when its content
        // intent fires.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(R.drawable.ic_noti_small) // Required small icon
                .setCustomContentView(remoteView)
                .setPriority(NotificationCompat.PRIORITY_HIGH) // Ensure notification appears on top
                .setContentIntent(contentIntent)
                .setAutoCancel(true); // Dismiss notification when clicked

        // Display the notification
        notificationManager.notify(NOTIFICATION_ID, builder.build());
    }
}
