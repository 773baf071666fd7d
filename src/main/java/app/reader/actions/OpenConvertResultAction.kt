package app.reader.actions

import android.content.Intent
import convert.ConvertResultStore
import pdf.free.pdfreaderfree.reader.pdf.view.lovepdf.ui.other.LitePdfConvertResultActivity
import pdf.free.pdfreaderfree.reader.pdf.view.lovepdf.ui.reader.LitePdfToolsActivity

internal class OpenConvertResultAction(
    private val text: String,
    private val activity: LitePdfToolsActivity,
) : () -> Unit {
    /**
     * The text goes into the shared ConvertResultStore rather than the Intent, so it has to be set
     * before the activity starts.
     */
    override fun invoke() {
        ConvertResultStore.instance.setResult(text)
        activity.startActivity(Intent(activity, LitePdfConvertResultActivity::class.java))
    }
}
