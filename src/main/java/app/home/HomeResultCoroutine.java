package app.home;

import android.content.Intent;

import androidx.activity.result.ActivityResult;

import pdf.free.pdfreaderfree.reader.pdf.view.lovepdf.ui.LitePdfReaderHomeActivity;

/**
 * Passes the intent of an activity result to the home screen. Runs from a coroutine that waits
 * for the resumed state (PickedFileHandler).
 */
public final class HomeResultCoroutine {
    public final LitePdfReaderHomeActivity activity;
    public final ActivityResult activityResult;

    public final void run() {
        Intent data = activityResult.getData();
        activity.handleIncomingIntent(data, true);
    }

    public HomeResultCoroutine(LitePdfReaderHomeActivity activity, ActivityResult activityResult) {
        this.activity = activity;
        this.activityResult = activityResult;
    }
}
