package adapter

import converter.ConvertResult
import pdf.free.pdfreaderfree.reader.pdf.view.lovepdf.ui.other.LitePdfConvertResultActivity

/** Redraws row [index] of the results list, whose [result] has just ended. */
class AdapterRefresher(
    private val activity: LitePdfConvertResultActivity,
    private val index: Int,
    private val result: ConvertResult,
) : Runnable {
    override fun run() {
        val adapter = activity.recyclerView?.adapter ?: return
        if (index < adapter.itemCount) adapter.notifyItemChanged(index, result)
    }
}
