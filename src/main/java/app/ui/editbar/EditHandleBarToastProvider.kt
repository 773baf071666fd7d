/*
 * Builds the ToastUtils used for PdfEditHandleBar messages, placed relative to the top with a
 * density-scaled offset and styled from app resources.
 */
package app.ui.editbar

import androidx.core.content.ContextCompat
import com.blankj.utilcode.util.ToastUtils
import dimen.ResourceHelper
import pdf.free.pdfreaderfree.reader.pdf.view.lovepdf.ApplicationLitePdf
import pdf.free.pdfreaderfree.reader.pdf.view.lovepdf.ui.widget.PdfEditHandleBar

class EditHandleBarToastProvider(
    private val bar: PdfEditHandleBar,
) : Function0<ToastUtils> {

    override fun invoke(): ToastUtils {
        // The 76 dp value is converted to pixels and used as the vertical offset.
        val resolvedWaterWidth = ResourceHelper.dpToPx(bar.context, 76)
        // Top-centered toast with white text on the bar's toast background.
        return ToastUtils()
            .setGravity(49, 0, resolvedWaterWidth)
            .setBgResource(2131231075)
            .setTextColor(ContextCompat.getColor(ApplicationLitePdf.instance, android.R.color.white))
    }
}
