package app.home

import android.app.Activity

/** Start-up work of the home screen, on the IO dispatcher: marks the session ready for its prompts. */
object HomeStartupTask {
    fun run(activity: Activity) {
        if (!activity.isFinishing) {
            LaunchState.firstSessionReady = true
        }
    }
}
