/*
 * Schedules one exact alarm 50 seconds from now that broadcasts to
 * NotificationLitePdfReaderReceiver, waking the device if it is asleep.
 */
package pdf.free.pdfreaderfree.reader.pdf.view.lovepdf.ui;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

public class ScheduleLitePdfReaderNotification {

    /**
     * A static method that shares the class name; it is not a constructor.
     */
    public static void ScheduleLitePdfReaderNotification(Context context) {

        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        int requestCode = 0;

        Intent intent = new Intent(context, NotificationLitePdfReaderReceiver.class);
        // A fixed request code with FLAG_UPDATE_CURRENT reuses one PendingIntent, so a repeat call
        // replaces the pending alarm rather than adding a second one.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, requestCode, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        long timeAtButtonClick = System.currentTimeMillis(); // current time
        long fiftySecondsInMillis = 1000 * 50; // 50 seconds in milliseconds

        long delayTrigger = fiftySecondsInMillis; // the desired delay of 50 seconds

        long triggerTime = timeAtButtonClick + delayTrigger;

        if (alarmManager != null) {

            // RTC_WAKEUP uses wall-clock time, and this call fires even in Doze idle mode.
            alarmManager.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, triggerTime, pendingIntent);

        }


    }


}
