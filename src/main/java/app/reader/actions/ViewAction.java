/*
 * Runnable with two jobs, chosen only by the order of the constructor arguments. The (view,
 * activity) form, kind 0, shrinks the view to 90% scale over 500 ms and chains a (activity, view)
 * instance as the end action. That kind-1 instance then reports the finished shrink to the
 * activity.
 */
package app.reader.actions;

import android.view.View;

import pdf.free.pdfreaderfree.reader.pdf.view.lovepdf.ui.reader.LitePdfPDFReaderActivity;

public final class ViewAction implements Runnable {
    public final int kind;
    public final View view;
    public final LitePdfPDFReaderActivity activity;

    public ViewAction(View view, LitePdfPDFReaderActivity activity) {
        this.kind = 0;
        this.view = view;
        this.activity = activity;
    }

    public ViewAction(LitePdfPDFReaderActivity activity, View view) {
        this.kind = 1;
        this.activity = activity;
        this.view = view;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                View view = this.view;
                LitePdfPDFReaderActivity readerActivity = this.activity;
                // withEndAction runs only if the animation ends normally, so a cancelled shrink
                // never reaches onShrinkAnimationEnd.
                view.animate().scaleX(0.9f).scaleY(0.9f).setDuration(500).withEndAction(new ViewAction(readerActivity, view)).start();
                return;
            default:
                LitePdfPDFReaderActivity owner = this.activity;
                View shrunk = this.view;
                owner.onShrinkAnimationEnd(shrunk);
                return;
        }
    }
}
