package app.ui.restart;

import android.app.Activity;
import android.text.TextUtils;

import androidx.core.app.ActivityCompat;

import com.google.mlkit.vision.documentscanner.internal.GmsDocumentScanningDelegateActivity;
import com.tencent.mmkv.MMKV;

import ads.AdManager;
import ads.AdSession;
import app.notify.ResultLauncherHelper;
import hf.PrefsStore;
import storage.MmkvInitializer;

import pdf.free.pdfreaderfree.reader.pdf.view.lovepdf.ui.LitePdfReaderSplashActivity;
import pdf.free.pdfreaderfree.reader.pdf.view.lovepdf.ui.LitePdfReaderTitlePageActivity;

/**
 * Kind 0 recreates the activity. Any other kind decides whether to open the title page over the
 * given activity.
 */
public final class ActivityRestartTask implements Runnable {
    public final int kind;
    public final Activity activity;

    public ActivityRestartTask(Activity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0: {
                Activity activity = this.activity;
                // An activity that is already finishing is left alone.
                if (!activity.isFinishing()) {
                    ActivityCompat.recreate(activity);
                }
                return;
            }
            default: {
                Activity current = this.activity;
                boolean showTitlePage = false;
                // The splash, title page and document scanner activities are never covered, and
                // nothing is covered while the splash is running.
                if (!(current instanceof LitePdfReaderSplashActivity) && !(current instanceof LitePdfReaderTitlePageActivity)
                        && (!LitePdfReaderSplashActivity.Companion.getLaunching() && !(current instanceof GmsDocumentScanningDelegateActivity))) {
                    if (ResultLauncherHelper.skipOnce) {
                        // skipOnce suppresses exactly one check and is then cleared.
                        ResultLauncherHelper.skipOnce = false;
                    } else if (System.currentTimeMillis() - AdSession.lastShowTime >= 10000L && !AdSession.isShowing()) {
                        if (AdManager.canShow()) {
                            boolean done;
                            if (!TextUtils.isEmpty("key_dlink_done")) {
                                try {
                                    // Double-checked lazy init under the MmkvInitializer lock, so
                                    // init runs once even when called concurrently.
                                    if (PrefsStore.mmkv == null) {
                                        synchronized (MmkvInitializer.class) {
                                            if (PrefsStore.mmkv == null) {
                                                MmkvInitializer.initialize();
                                                PrefsStore.mmkv = MMKV.defaultMMKV();
                                            }
                                        }
                                    }
                                    MMKV mmkv = PrefsStore.mmkv;
                                    if (mmkv != null) {
                                        done = mmkv.decodeBool("key_dlink_done", false);
                                    } else {
                                        done = false;
                                    }
                                } catch (Throwable e) {
                                    // A storage failure counts as not done, so the title page is
                                    // not shown.
                                    done = false;
                                }
                            } else {
                                done = false;
                            }
                            if (done) {
                                showTitlePage = true;
                            }
                        }
                    }
                }
                if (showTitlePage) {
                    // Reached only when every check passed and the stored flag is true.
                    LitePdfReaderTitlePageActivity.Companion.launch(current, true, null);
                }
                return;
            }
        }
    }
}
