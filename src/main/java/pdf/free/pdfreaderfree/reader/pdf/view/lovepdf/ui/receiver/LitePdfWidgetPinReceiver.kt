package pdf.free.pdfreaderfree.reader.pdf.view.lovepdf.ui.receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.widget.Toast
import hf.Analytics
import pdf.free.pdfreaderfree.reader.pdf.view.lovepdf.R

/**
 * Hears that the launcher pinned the quick entrance widget (the callback of the pin request made
 * by the "add widget" dialog) and tells the user.
 */
class LitePdfWidgetPinReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        val widget = intent.getStringExtra("WIDGET_NAME") ?: return
        Analytics.logEvent("add_widget_pinned", widget)
        Toast.makeText(context, R.string.widget_added, Toast.LENGTH_SHORT).show()
    }
}
