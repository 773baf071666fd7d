/*
 * Runnable with two jobs chosen by kind. Kind 0 recreates an activity that is not finishing. From
 * API 28 it calls recreate directly. Below 28 it tries a reflective path through RecreateCompat
 * that registers a lifecycle tracker, posts a task recording the activity token, relaunches
 * through the main-thread object on API 26 and 27 or calls recreate otherwise, and then posts the
 * tracker's unregistration. Any gap or failure on that path ends in a plain recreate. Any other
 * kind decides whether to open the title page. It skips splash, title-page and scanner-delegate
 * activities, skips while the splash is launching, and can skip once on a flag. Otherwise it needs
 * at least 10 s since the last ad, no ad showing, AdManager approval and a stored deep-link-done
 * flag.
 */
package app.ui.restart;

import android.app.Activity;
import android.app.Application;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;

import com.google.mlkit.vision.documentscanner.internal.GmsDocumentScanningDelegateActivity;
import com.tencent.mmkv.MMKV;

import java.lang.reflect.Method;

import ads.AdManager;
import ads.AdSession;
import app.notify.ResultLauncherHelper;
import hf.PrefsStore;
import storage.MmkvInitializer;

import pdf.free.pdfreaderfree.reader.pdf.view.lovepdf.ui.LitePdfReaderSplashActivity;
import pdf.free.pdfreaderfree.reader.pdf.view.lovepdf.ui.LitePdfReaderTitlePageActivity;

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
                // A finishing activity is left alone; nothing is recreated.
                if (!activity.isFinishing()) {
                    boolean recreated = false;
                    int sdk = Build.VERSION.SDK_INT;
                    if (sdk >= 28) {
                        activity.recreate();
                        recreated = true;
                    } else {
                        // On API 26/27 the activity is relaunched through the thread object via reflection
                        boolean relaunchSdk = sdk == 26 || sdk == 27;
                        Method relaunchMethod = RecreateCompat.relaunchMethod;
                        // The reflective path is skipped when API 26/27 lacks the relaunch method,
                        // or when neither performStop method was found.
                        if (!(relaunchSdk && relaunchMethod == null)
                                && !(RecreateCompat.performStopMethod == null && RecreateCompat.performStopMethodWithoutReason == null)) {
                            try {
                                Object token = RecreateCompat.tokenField.get(activity);
                                if (token != null) {
                                    Object thread = RecreateCompat.mainThreadField.get(activity);
                                    if (thread != null) {
                                        Application application = activity.getApplication();
                                        RecreateCompat.LifecycleTracker tracker = new RecreateCompat.LifecycleTracker(activity);
                                        // The tracker is registered before the token task is
                                        // posted, so the task runs against a tracker that already
                                        // receives lifecycle events.
                                        application.registerActivityLifecycleCallbacks(tracker);
                                        Handler handler = RecreateCompat.mainHandler;
                                        handler.post(new RecordTokenTask(tracker, token));
                                        try {
                                            if (relaunchSdk) {
                                                // The nine arguments put the token first and fill
                                                // the rest with nulls, zero and false. If they do
                                                // not match the reflected method's parameters,
                                                // invoke throws and the fallback recreate runs.
                                                Object[] args = new Object[9];
                                                args[0] = token;
                                                args[1] = null;
                                                args[2] = null;
                                                args[3] = 0;
                                                Boolean no = Boolean.FALSE;
                                                args[4] = no;
                                                args[5] = null;
                                                args[6] = null;
                                                args[7] = no;
                                                args[8] = no;
                                                relaunchMethod.invoke(thread, args);
                                            } else {
                                                activity.recreate();
                                            }
                                        } finally {
                                            // Posting from finally queues the unregistration even
                                            // when invoke throws. Because it uses the same
                                            // handler, it runs after the token task posted above.
                                            handler.post(new UnregisterCallbacksTask(application, tracker));
                                        }
                                        recreated = true;
                                    }
                                }
                            } catch (Throwable e) {
                                recreated = false;
                            }
                        }
                    }
                    // This fallback covers a missing reflection handle, a null token or thread,
                    // and any throwable from the reflective path.
                    if (!recreated) {
                        activity.recreate();
                    }
                }
                return;
            }
            default: {
                Activity current = this.activity;
                boolean showTitlePage = false;
                // No title page is shown over the splash, the title page itself or the document
                // scanner's delegate activity, nor while the splash is launching.
                if (!(current instanceof LitePdfReaderSplashActivity) && !(current instanceof LitePdfReaderTitlePageActivity)
                        && (!LitePdfReaderSplashActivity.Companion.getLaunching() && !(current instanceof GmsDocumentScanningDelegateActivity))) {
                    // The flag is cleared here, so exactly one run is skipped for each time it is
                    // set.
                    if (ResultLauncherHelper.skipOnce) {
                        ResultLauncherHelper.skipOnce = false;
                    } else if (System.currentTimeMillis() - AdSession.lastShowTime >= 10000L && !AdSession.isShowing()) {
                        if (AdManager.canShow()) {
                            boolean done;
                            // The key literal is not empty, so the stored flag is always looked
                            // up.
                            if (!TextUtils.isEmpty("key_dlink_done")) {
                                try {
                                    // Double-checked lazy setup: the outer check avoids taking the
                                    // lock once the store exists, and the inner check under the
                                    // MmkvInitializer lock stops two threads from initialising it
                                    // twice.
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
                                    // Any failure while reading the preference counts as not done,
                                    // so the title page is not opened.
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
                    LitePdfReaderTitlePageActivity.Companion.launch(current, true, null);
                }
                return;
            }
        }
    }
}
