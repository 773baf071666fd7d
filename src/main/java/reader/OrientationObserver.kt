package reader

import pdf.free.pdfreaderfree.reader.pdf.view.lovepdf.ui.reader.LitePdfPDFReaderActivity

/** The screen orientation asked for (an ActivityInfo.SCREEN_ORIENTATION_* value). */
class OrientationObserver(
    private val activity: LitePdfPDFReaderActivity,
) : (Int?) -> Unit {
    override fun invoke(orientation: Int?) {
        if (orientation != null) activity.requestedOrientation = orientation
    }
}
