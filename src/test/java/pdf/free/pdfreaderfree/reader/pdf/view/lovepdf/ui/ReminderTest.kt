/*
 * Tests the reminder pair. Scheduling must set an exact RTC_WAKEUP alarm, allowed while idle, that
 * fires 50 to 51 seconds after the call and whose PendingIntent targets
 * NotificationLitePdfReaderReceiver. The receiver must post notification 1 on
 * "CustomNotificationChannel", and tapping it must open the splash screen.
 */
package pdf.free.pdfreaderfree.reader.pdf.view.lovepdf.ui

import android.app.AlarmManager
import android.app.NotificationManager
import android.content.Context
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ReminderTest {
    private val context = RuntimeEnvironment.getApplication()

    @Test
    fun scheduleSetsExactAlarmFiftySecondsOnForTheReceiver() {
        // The time is read before scheduling, so the alarm's offset from it is at least the delay.
        val before = System.currentTimeMillis()
        ScheduleLitePdfReaderNotification.ScheduleLitePdfReaderNotification(context)
        val alarm = shadowOf(context.getSystemService(AlarmManager::class.java)).peekNextScheduledAlarm()!!
        assertEquals(AlarmManager.RTC_WAKEUP, alarm.type)
        // The 50,000 to 51,000 ms window allows up to a second between reading `before` and the
        // alarm time being computed. For example, `before` = 1,000 and a trigger at 51,200 gives
        // 50,200, which passes.
        assertTrue(alarm.isAllowWhileIdle && alarm.triggerAtTime - before in 50_000L..51_000L)
        assertEquals(NotificationLitePdfReaderReceiver::class.java.name,
            shadowOf(alarm.operation).savedIntent.component!!.className)
    }

    @Test
    fun receiverPostsNotificationOpeningSplash() {
        // `onReceive` is called directly with a null intent, so posting must not depend on the
        // intent's contents.
        NotificationLitePdfReaderReceiver().onReceive(context, null)
        val manager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // Looks up the posted notification by id 1.
        val posted = shadowOf(manager).getNotification(1)
        assertEquals("CustomNotificationChannel", posted.channelId)
        assertEquals(LitePdfReaderSplashActivity::class.java.name,
            shadowOf(posted.contentIntent).savedIntent.component!!.className)
    }
}
