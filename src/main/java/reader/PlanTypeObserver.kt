package reader

import android.view.View
import app.startup.VipManager
import app.ui.binding.ReaderBinding
import pdf.free.pdfreaderfree.reader.pdf.view.lovepdf.ui.reader.LitePdfPDFReaderActivity

/** The user's plan changed: the gift button is for users without one. */
class PlanTypeObserver(
    private val binding: ReaderBinding,
    private val activity: LitePdfPDFReaderActivity,
) : (Int?) -> Unit {
    override fun invoke(plan: Int?) {
        binding.giftBtn.visibility = if (VipManager.isVip) View.GONE else View.VISIBLE
    }
}
