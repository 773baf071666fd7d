/*
 * Runs the splash screen's startup steps in a fixed order: app setup, last-usage time, any
 * incoming content URI, a one-time language event and crash reporting. After a short wait it
 * forwards the launching intent to the title page and finishes the splash.
 */
package pdf.free.pdfreaderfree.reader.pdf.view.lovepdf.ui

import android.os.Handler
import android.os.Looper
import com.artifex.mupdf.fitz.CrashlyticsManager
import hf.Analytics
import common.AppInitializer
import hf.PrefsStore
import crash.CrashReporter
import app.home.PendingUriCache
import java.util.Locale
import kotlinx.coroutines.delay
import pdf.free.pdfreaderfree.reader.pdf.view.lovepdf.ui.widget.LitePdfQuickEntranceWidget

suspend fun splashStartupCoroutine(activity: LitePdfReaderSplashActivity) {
    // These two calls run before every other step in this function, so all later calls follow
    // them.
    AppInitializer.setup()
    AppInitializer.attach(activity.applicationContext)

    PrefsStore.putLong(System.currentTimeMillis(), "app_last_usage_time")

    activity.intent.data?.let { PendingUriCache.copyContentUri(it, activity.intent.type) }
    // The SEND_USER_LOCAL_INFO flag makes the language event one-time: the first run logs the
    // event and sets the flag, and later runs skip the block.
    if (PrefsStore.getBoolean("SEND_USER_LOCAL_INFO", false).not()) {
        Analytics.logEvent("user_system_language", Locale.getDefault().toString())
        PrefsStore.putBoolean("SEND_USER_LOCAL_INFO", true)
    }
    CrashlyticsManager.initialize(CrashReporter())
    // Keep the splash screen up for a moment before moving on.
    delay(750)
    // For widget launches, the intent's action and its DOCUMENT_TAG extra are copied into
    // WIDGET_TYPE and WIDGET_DOCUMENT on the same intent, which is then handed to the title page.
    if (LitePdfQuickEntranceWidget.WidgetIntentHelper.isTargetAction(activity.intent)) {
        activity.intent.run {
            putExtra("WIDGET_TYPE", action)
            putExtra(
                "WIDGET_DOCUMENT",
                getStringExtra("DOCUMENT_TAG")
            )
        }
    }
    LitePdfReaderTitlePageActivity.launch(activity, intent = activity.intent)
    // finish is posted to the main looper instead of being called here, so it runs on the main
    // thread after launch has returned, whichever thread this coroutine resumes on.
    Handler(Looper.getMainLooper()).post(activity::finish)
}
