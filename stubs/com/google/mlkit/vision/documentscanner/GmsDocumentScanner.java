/*
 * Stand-in for ML Kit's document scanner client (not served here). getStartScanIntent answers with an
 * IntentSender that starts the stand-in scanner activity (internal.GmsDocumentScanningDelegateActivity),
 * which returns its result as the scanner does.
 */
package com.google.mlkit.vision.documentscanner;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Intent;
import android.content.IntentSender;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.mlkit.vision.documentscanner.internal.GmsDocumentScanningDelegateActivity;

public final class GmsDocumentScanner {
    private final GmsDocumentScannerOptions options;

    GmsDocumentScanner(GmsDocumentScannerOptions options) {
        this.options = options;
    }

    public Task<IntentSender> getStartScanIntent(Activity activity) {
        try {
            Intent intent = new Intent(activity, GmsDocumentScanningDelegateActivity.class);
            intent.putExtra(GmsDocumentScanningDelegateActivity.EXTRA_MODE, options.scannerMode);
            intent.putExtra(GmsDocumentScanningDelegateActivity.EXTRA_FORMATS, options.resultFormats);
            intent.putExtra(GmsDocumentScanningDelegateActivity.EXTRA_GALLERY, options.galleryImportAllowed);
            PendingIntent pending = PendingIntent.getActivity(activity, 0, intent,
                    PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
            return Tasks.forResult(pending.getIntentSender());
        } catch (RuntimeException e) {
            return Tasks.forException(e);
        }
    }
}
