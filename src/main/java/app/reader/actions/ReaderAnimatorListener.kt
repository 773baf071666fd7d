/*
 * Listens to a reader toolbar animation. At the start it shows the toolbars, the edit button and
 * the bottom bar again and moves the reader's top offset down by the top padding. At the end it
 * sets the view model's animationDone flag, which lets other code tell whether the animation is
 * still running.
 */
package app.reader.actions

import android.animation.Animator
import android.view.View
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
        activity.toolbarsHidden.set(false)
        val vm = activity.viewModel()
        vm.animationDone = false
        val fab = binding.editBtn
        fab.show()
        binding.bottomBar.setVisibility(View.VISIBLE)
        val readerView = activity.readerView
        val topPadding = activity.topPadding
        // Adds rather than sets, so each start of the animation grows the offset by another
        // topPadding.
        readerView.topOffset += topPadding
    }

    override fun onAnimationEnd(animator: Animator) {
        activity.viewModel().animationDone = true
    }

    override fun onAnimationCancel(animator: Animator) {
    }

    override fun onAnimationRepeat(animator: Animator) {
    }
}
