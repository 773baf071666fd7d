/*
 * Keeps the content frame's top padding in step with an animator driving the toolbar offset. Its
 * left and right padding are forced to zero and its bottom padding is kept.
 */
package app.reader.actions

import android.animation.ValueAnimator
import app.ui.binding.ReaderBinding
import pdf.free.pdfreaderfree.reader.pdf.view.lovepdf.ui.reader.LitePdfPDFReaderActivity

internal class ToolbarOffsetUpdateListener(
    private val binding: ReaderBinding,
    private val activity: LitePdfPDFReaderActivity
) : ValueAnimator.AnimatorUpdateListener {

    override fun onAnimationUpdate(animator: ValueAnimator) {
        val value = animator.animatedValue as Float
        val lp = binding.contentFrame
        // The animated value is added to the base topPadding and truncated, e.g. topPadding 48
        // plus -12.7 gives 35.
        val offset = (activity.topPadding + value).toInt()
        val pb = lp.paddingBottom
        lp.setPadding(0, offset, 0, pb)
    }
}
