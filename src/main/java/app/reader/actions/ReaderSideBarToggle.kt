/*
 * Maps the shown flag to the thumbnail list: true makes it VISIBLE, and false makes it GONE so it
 * takes no layout space.
 */
package app.reader.actions

import android.view.View
import pdf.free.pdfreaderfree.reader.pdf.view.lovepdf.ui.reader.LitePdfPDFReaderActivity

/** Shows/hides the side bar. */
internal class ReaderSideBarToggle(
    private val activity: LitePdfPDFReaderActivity,
) : (Boolean) -> Unit {

    override fun invoke(shown: Boolean) {
        if (shown) {
            activity.binding.thumbnailList.visibility = View.VISIBLE
        } else {
            activity.binding.thumbnailList.visibility = View.GONE
        }
    }
}
