package lf

import android.os.Bundle
import com.google.firebase.analytics.FirebaseAnalytics
import hf.PrefsStore
import pdf.free.pdfreaderfree.reader.pdf.view.lovepdf.ApplicationLitePdf

/** Sends an event with its parameters to analytics. */
object EventReporter {

    /**
     * [value] is added to the parameters when it is above 0. With [once], an event already sent
     * from this install is not sent again.
     */
    @JvmStatic
    fun report(name: String, params: Bundle, value: Long, once: Boolean) {
        if (once) {
            val key = "key_event_sent_$name"
            if (PrefsStore.getBoolean(key, false)) {
                return
            }
            PrefsStore.putBoolean(key, true)
        }
        if (value > 0L) {
            params.putLong("value", value)
        }
        FirebaseAnalytics.getInstance(ApplicationLitePdf.instance).logEvent(name, params)
    }
}
