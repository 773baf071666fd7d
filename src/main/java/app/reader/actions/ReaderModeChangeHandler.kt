package app.reader.actions

import hf.Analytics
import android.transition.AutoTransition
import android.transition.TransitionManager
import android.view.View
import app.ui.binding.ReaderBinding
import pdf.free.pdfreaderfree.reader.pdf.view.lovepdf.ui.reader.LitePdfPDFReaderActivity
import reader.PdfReaderView
import reader.ReaderMode
import androidx.core.view.isVisible

/** Handles transitions between reading and editing modes. */
internal class ReaderModeChangeHandler(
    private val binding: ReaderBinding,
    private val activity: LitePdfPDFReaderActivity,
) : (ReaderMode?) -> Unit {

    /**
     * Null and any mode without a branch fall through to the empty else and change nothing.
     */
    override fun invoke(mode: ReaderMode?) {
        when (mode) {
            ReaderMode.Main -> {
                // Entered viewing (reading) mode.
                val vm = activity.viewModel()
                vm.finishEditing()

                // Animate the switch from the edit toolbar back to the reading bars.
                val root = binding.rootLayout
                // The 200 ms transition is attached to rootLayout, so every visibility change
                // below inside that layout animates together.
                val transition = AutoTransition().apply {
                    duration = 200L
                    addListener(TransitionEndListener(activity))
                }
                // This must run before the visibility changes below, because the start state is
                // captured here and only later changes are animated.
                TransitionManager.beginDelayedTransition(root, transition)

                binding.editToolBar.visibility = View.GONE
                activity.viewModel().editing.value = false

                // Restore the reading bars.
                binding.topBar.visibility = View.VISIBLE
                binding.toolsLayout.visibility = View.VISIBLE
                binding.bottomBar.visibility = View.VISIBLE
                binding.editHandleBar.visibility = View.GONE

                // The reader view is switched back to Viewing and made visible again; Page mode
                // hides it.
                activity.readerView.setMode(PdfReaderView.Mode.Viewing)
                activity.readerView.isVisible = true
                activity.readerView.refresh()
            }

            ReaderMode.Page -> {
                // Hide the reading bars and show the edit toolbar.
                binding.editTip.visibility = View.GONE
                binding.toolsLayout.visibility = View.GONE
                binding.bottomBar.visibility = View.GONE
                binding.editToolBar.visibility = View.VISIBLE

                binding.topBar.visibility = View.GONE
                activity.readerView.isVisible = false
                // The buttons start fully disabled. They are set again below, after editing is
                // flagged, from canUndo, canRedo and hasChanges, with null values counting as
                // false.
                binding.editToolBar.updateButtons(false, false, false)
                binding.editHandleBar.reset()

                activity.viewModel().editing.value = true
                activity.viewModel().menuVisible.value = false
                // Refresh the edit toolbar's button states.
                activity.updateEditLayout()
                activity.binding.editToolBar.updateButtons(
                    activity.viewModel().canUndo.value ?: false,
                    activity.viewModel().canRedo.value ?: false,
                    activity.viewModel().hasChanges(),
                )

                activity.viewModel().selectTool(null)
            }

            // Edit mode logs the event, clears the click rectangles and shows the edit bars in
            // place of the reading bars.
            ReaderMode.Annot -> {
                Analytics.logEvent("enter_edit_page")
                // Clear any page click rectangles in the PDF view.
                activity.readerView.displayPages?.forEach { it.setClickRect(null) }
                // The edit bars take the place of the reading bars (the Main branch undoes this).
                binding.topBar.visibility = View.GONE
                binding.bottomBar.visibility = View.GONE
                binding.editToolBar.visibility = View.VISIBLE
                binding.editHandleBar.visibility = View.VISIBLE
                activity.updateSelectedStates()
            }

            else -> {}
        }
    }
}
