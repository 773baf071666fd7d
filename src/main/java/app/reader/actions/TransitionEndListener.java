/*
 * When a transition ends, sets the reader view model's transitionEnded flag and posts a deferred
 * reader task on the page-number layout to run 100 ms later. The flag is set before the task is
 * posted. The start, cancel, pause and resume callbacks do nothing, so a cancelled transition
 * neither sets the flag nor schedules the task.
 */
package app.reader.actions;

import android.transition.Transition;

import org.jetbrains.annotations.NotNull;

import app.ui.binding.ReaderBinding;

import pdf.free.pdfreaderfree.reader.pdf.view.lovepdf.ui.reader.LitePdfPDFReaderActivity;

public final class TransitionEndListener implements Transition.TransitionListener {
    public final LitePdfPDFReaderActivity activity;

    public TransitionEndListener(LitePdfPDFReaderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTransitionStart(@NotNull Transition transition) {
    }

    @Override
    public void onTransitionEnd(@NotNull Transition transition) {
        LitePdfPDFReaderActivity activity = this.activity;
        activity.viewModel().transitionEnded = true;
        ReaderBinding binding = activity.getBinding();
        ReaderDeferredTask deferredTask = new ReaderDeferredTask(activity, 1);
        // postDelayed queues the task on the view's UI-thread message queue, and it runs no sooner
        // than 100 ms from now.
        binding.pageNumberLayout.postDelayed(deferredTask, 100);
    }

    @Override
    public void onTransitionCancel(@NotNull Transition transition) {
    }

    @Override
    public void onTransitionPause(@NotNull Transition transition) {
    }

    @Override
    public void onTransitionResume(@NotNull Transition transition) {
    }
}
