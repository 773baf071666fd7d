package app.reader.actions

import android.animation.Animator
import android.view.View
import app.printing.ReaderViewModel
import app.ui.binding.ReaderBinding
import pdf.free.pdfreaderfree.reader.pdf.view.lovepdf.ui.reader.LitePdfPDFReaderActivity

internal class ReaderAnimatorListener(
    private val activity: LitePdfPDFReaderActivity,
    private val binding: ReaderBinding
) : Animator.AnimatorListener {

    /**
     * Resets the saving flag and marks the animation as running until onAnimationEnd. It also
     * shows the bottom bar again.
     */
    override fun onAnimationStart(animator: Animator) {
        val a = activity
        a.toolbarsHidden.set(false)
        val vm = a.viewModel() as ReaderViewModel
        vm.animationDone = false
        val fab = binding.editBtn
        fab.show()
        binding.bottomBar.setVisibility(View.VISIBLE)
        val readerView = a.readerView
        val topPadding = a.topPadding
        // The reader content moves down by the top padding so it stays clear of the toolbar.
        readerView.topOffset += topPadding
    }

    override fun onAnimationEnd(animator: Animator) {
        (activity.viewModel() as ReaderViewModel).animationDone = true
    }

    /**
     * Animator.cancel() still delivers onAnimationEnd, so animationDone becomes true after a
     * cancel too.
     */
    override fun onAnimationCancel(animator: Animator) {
    }

    override fun onAnimationRepeat(animator: Animator) {
    }
}
