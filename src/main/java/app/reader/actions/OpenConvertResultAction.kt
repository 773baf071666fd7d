package app.reader.actions

import android.content.Intent
import converter.ConvertManager
import pdf.free.pdfreaderfree.reader.pdf.view.lovepdf.ui.other.LitePdfConvertResultActivity
import pdf.free.pdfreaderfree.reader.pdf.view.lovepdf.ui.reader.LitePdfToolsActivity

internal class OpenConvertResultAction(
    private val text: String,
    private val activity: LitePdfToolsActivity,
) : () -> Unit {
    /**
     * The text goes into the shared ConvertManager rather than the Intent, so it has to be set
     * before the activity starts.
     */
    override fun invoke() {
        ConvertManager.instance().enqueue(text)
        activity.startActivity(Intent(activity, LitePdfConvertResultActivity::class.java))
    }
}
