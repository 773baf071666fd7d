package common

import android.app.NotificationChannel
import android.os.Build
import androidx.annotation.RequiresApi

/** Settings of the notification channels the app posts on. */
object ChannelOptions {
    /** The reminder channel: heads-up importance, so it also vibrates and lights up. */
    @JvmStatic
    @RequiresApi(Build.VERSION_CODES.O)
    fun configureReminder(channel: NotificationChannel) {
        channel.enableVibration(true)
        channel.enableLights(true)
    }
}
