package app.home;

import hf.Analytics;
import app.notify.NotificationHelper;
import hf.PrefsStore;

import pdf.free.pdfreaderfree.reader.pdf.view.lovepdf.ui.LitePdfReaderHomeActivity;

/** Reports once whether notifications are enabled. */
public final class NotificationStatusCoroutine {
    public final LitePdfReaderHomeActivity activity;

    /** Runs on the IO dispatcher (LitePdfReaderHomeActivity.checkNotificationPermission). */
    public final void run() {
        if (!PrefsStore.getBoolean("NOTIFICATION_LESS_THAN13_STATUS", false)) {
            boolean enabled = NotificationHelper.isEnabled(activity);
            String s;
            if (enabled) {
                s = "True";
            } else {
                s = "False";
            }
            // The status is sent as the string "True" or "False".
            Analytics.logEvent("notification_less_13_status", s);
            PrefsStore.putBoolean("NOTIFICATION_LESS_THAN13_STATUS", true);
        }
    }

    public NotificationStatusCoroutine(LitePdfReaderHomeActivity activity) {
        this.activity = activity;
    }
}
