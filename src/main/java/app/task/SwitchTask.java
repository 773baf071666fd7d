/*
 * Bundles many small deferred jobs into one Runnable type: the constructor records an integer case
 * and a target object, and run() switches on that case, casts the target to the type that branch
 * expects and acts on it. Most branches hand the target to a single call. A few hold their own
 * logic: arming a ten-minute timer for a work id, setting up notification delegation from shared
 * preferences and manifest meta-data, initialising and muting mobile ads, expanding a bottom
 * sheet, and selecting the home screen's first tab and passing on network state. Construction must
 * come before run(), and case and target must be paired to match, since a mismatch surfaces as a
 * ClassCastException inside run().
 */
package app.task;

import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.BaseBundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;

import com.appsflyer.AFLogger;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.common.util.PlatformVersion;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.gms.tasks.Tasks;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.tabs.TabLayout;
import com.google.firebase.messaging.FirebaseMessaging;
import com.inmobi.ads.InMobiAudio;
import com.inmobi.media.c1_2;
import com.inmobi.media.ef_2;
import com.inmobi.media.i8_2;
import com.inmobi.media.m1_2;
import com.inmobi.media.m2_2$b_2$a;
import com.inmobi.media.p1_2;
import com.inmobi.media.q9_2;
import com.inmobi.media.rb_2;
import com.vungle.ads.AnalyticsClient;
import com.vungle.ads.BannerAd;
import com.vungle.ads.BannerAd$adPlayCallback$1;
import com.vungle.ads.BaseFullscreenAd;
import com.vungle.ads.BaseFullscreenAd$play$2;
import com.vungle.ads.NativeAd;
import com.vungle.ads.NativeAd$adPlayCallback$1;
import com.vungle.ads.internal.executor.VungleThreadPoolExecutor;

import app.observer.SheetDialogFragment;
import app.pdf.ui.DocumentTabsFragment;

import androidx.work.impl.model.WorkGenerationalId;
import helpers.NetworkChecker;
import app.timer.DelayedWorkTimer;
import app.crash.ErrorReporter;

import kotlin.jvm.functions.Function1;

import app.reader.PdfFragment;
import pdfview.PageView;

import app.startup.LazyStartTask;

import pdf.free.pdfreaderfree.reader.pdf.view.lovepdf.ui.LitePdfReaderHomeActivity;

/**
 * Both fields are final and set only by the constructor, so a task keeps the same case and target
 * however many times it is posted or run.
 */
public final class SwitchTask implements Runnable {
    /**
     * Selects the branch of run(). Values 0 through 25 each have their own case, and any other
     * value, negative ones included, falls to the default LazyStartTask branch.
     */
    public final int caseId;
    /**
     * Object the chosen branch acts on. Its runtime type must match that branch's cast, for
     * example a String for case 9 or a WebView for case 13, or run() throws ClassCastException.
     */
    public final Object target;

    @Override
    public final void run() {
        // Only case 4 reads or changes this flag. It stays true unless the manifest meta-data
        // holds the delegation key.
        boolean delegationEnabled = true;
        switch (this.caseId) {
            case 0:
                ((NullTargetHolder) this.target).getClass();
                throw null;
            case 1:
                // The cast fails unless target is this handler type; everything below reads its
                // fields directly.
                androidx.work.impl.background.systemalarm.c_2 commandHandler = (androidx.work.impl.background.systemalarm.c_2) this.target;
                // Field z moves from 0 to 1 only here, so the first run for a handler starts the
                // work and any later run with z already non-zero just logs.
                if (commandHandler.z == 0) {
                    commandHandler.z = 1;
                    androidx.work.Logger.get().debug(androidx.work.impl.background.systemalarm.c_2.F, "onAllConstraintsMet for " + commandHandler.v);
                    // When w.w.g(E, null) returns true, a timer is armed for the work id. When it
                    // returns false, the handler's d() runs instead and no timer is set.
                    if (commandHandler.w.w.g(commandHandler.E, null)) {
                        DelayedWorkTimer delayedWorkTimer = commandHandler.w.v;
                        WorkGenerationalId workIdentifier = commandHandler.v;
                        // Stopping, both map writes and the posting all happen while holding
                        // delayedWorkTimer.lock.
                        synchronized (delayedWorkTimer.lock) {
                            androidx.work.Logger.get().debug(DelayedWorkTimer.TAG, "Starting timer for " + workIdentifier);
                            // stopTimer runs for the same id before the new runnable is created,
                            // so the fresh entries are stored after it.
                            delayedWorkTimer.stopTimer(workIdentifier);
                            DelayedWorkTimer.TimerRunnable timerRunnable = new DelayedWorkTimer.TimerRunnable(delayedWorkTimer, workIdentifier);
                            delayedWorkTimer.timerMap.put(workIdentifier, timerRunnable);
                            delayedWorkTimer.listenerMap.put(workIdentifier, commandHandler);
                            // 600000L ms is 600 s, a ten-minute delay before timerRunnable runs on
                            // the scheduler's handler.
                            delayedWorkTimer.scheduler.handler.postDelayed(timerRunnable, 600000L);
                        }
                    } else {
                        commandHandler.d();
                    }
                } else {
                    androidx.work.Logger.get().debug(androidx.work.impl.background.systemalarm.c_2.F, "Already started work for " + commandHandler.v);
                }
                return;
            case 2:
                // Target must be a Function1, and it is passed on as is.
                AFLogger.c((Function1) this.target);
                return;
            case 3:
                com.facebook.internal.q_2.b_2 pendingTask = (com.facebook.internal.q_2.b_2) this.target;
                com.facebook.internal.q_2 internalInstance = com.facebook.internal.q_2.a;
                pendingTask.a();
                return;
            case 4:
                // Sets up notification delegation once, honouring the manifest flag when present
                FirebaseMessaging firebaseMessaging = (FirebaseMessaging) this.target;
                // d is the context held by the FirebaseMessaging target. The application context
                // is preferred for the prefs lookup, falling back to d only when
                // getApplicationContext() returns null.
                Context context = firebaseMessaging.d;
                Context applicationContext = context.getApplicationContext();
                // If proxy_notification_initialized is already true in the
                // com.google.firebase.messaging prefs, the case returns without doing anything. A
                // missing entry reads as false, so a first run goes on to the setup.
                if (!(applicationContext == null ? context : applicationContext).getSharedPreferences("com.google.firebase.messaging", 0).getBoolean("proxy_notification_initialized", false)) {
                    try {
                        Context appContext = context.getApplicationContext();
                        PackageManager packageManager = appContext.getPackageManager();
                        // A null PackageManager or ApplicationInfo skips the meta-data lookup and
                        // leaves delegationEnabled at true.
                        if (packageManager != null) {
                            // Without GET_META_DATA, metaData would be
                            // null and the manifest flag never seen.
                            ApplicationInfo applicationInfo = packageManager.getApplicationInfo(appContext.getPackageName(), PackageManager.GET_META_DATA);
                            if (applicationInfo != null) {
                                BaseBundle metaData = applicationInfo.metaData;
                                // A present key overrides the default. For example, false in the
                                // manifest turns delegation off, while an absent key keeps it
                                // true.
                                if (metaData != null && metaData.containsKey("firebase_messaging_notification_delegation_enabled")) {
                                    delegationEnabled = applicationInfo.metaData.getBoolean("firebase_messaging_notification_delegation_enabled");
                                }
                            }
                        }
                    } catch (PackageManager.NameNotFoundException unused) {
                    }
                    // Below Android 10 (API 29), the work ends with an already-completed task and
                    // v_2 is never built.
                    if (!PlatformVersion.isAtLeastQ()) {
                        Tasks.forResult(null);
                        return;
                    }
                    TaskCompletionSource taskCompletionSource = new TaskCompletionSource();
                    // On Android 10 and later, v_2 is built with the context, the flag, the
                    // completion source and 0, and its run() is invoked on the current thread
                    // rather than through an executor.
                    new com.google.firebase.messaging.v_2(context, delegationEnabled, taskCompletionSource, 0).run();
                    taskCompletionSource.getTask();
                    return;
                }
                return;
            case 5:
                // Cases 5 to 16 each cast target to the type named in the call and hand it to one
                // static method, so the cast alone decides which target type each case number
                // needs.
                InMobiAudio.a((InMobiAudio) this.target);
                return;
            case 6:
                com.inmobi.ads.controllers.a_2.d((com.inmobi.ads.controllers.a_2) this.target);
                return;
            case 7:
                com.inmobi.ads.controllers.e_2.s((com.inmobi.ads.controllers.e_2) this.target);
                return;
            case 8:
                com.inmobi.media.a_2.b((com.inmobi.media.a_2) this.target);
                return;
            case 9:
                c1_2.c((String) this.target);
                return;
            case 10:
                ef_2.a((ef_2) this.target);
                return;
            case 11:
                i8_2.d((i8_2) this.target);
                return;
            case 12:
                m1_2.a((m1_2) this.target);
                return;
            case 13:
                m2_2$b_2$a.a((WebView) this.target);
                return;
            case 14:
                p1_2.d((p1_2) this.target);
                return;
            case 15:
                q9_2.C((q9_2) this.target);
                return;
            case 16:
                rb_2.c((rb_2) this.target);
                return;
            case 17:
                SheetDialogFragment sheetDialogFragment = (SheetDialogFragment) this.target;
                // getDialog() is null when the fragment holds no dialog, and then nothing is
                // changed.
                Dialog dialog = sheetDialogFragment.getDialog();
                if (dialog != null) {
                    // The cast assumes the dialog is a BottomSheetDialog. design_bottom_sheet is
                    // the Material container that carries the sheet's behavior; if it is absent,
                    // findViewById returns null and the case returns.
                    FrameLayout frameLayout = (FrameLayout) ((BottomSheetDialog) dialog).findViewById(com.google.android.material.R.id.design_bottom_sheet);
                    if (frameLayout != null) {
                        // STATE_EXPANDED opens the sheet to full height instead of its collapsed
                        // state.
                        BottomSheetBehavior.from(frameLayout).setState(BottomSheetBehavior.STATE_EXPANDED);
                        return;
                    }
                    return;
                }
                return;
            case 18:
                Application application = (Application) this.target;
                try {
                    // Initialising, muting and zeroing the volume run in order inside one try. If
                    // initialize throws, the mute and volume calls are skipped and the throwable
                    // goes to ErrorReporter instead of leaving run().
                    MobileAds.initialize(application);
                    MobileAds.setAppMuted(true);
                    MobileAds.setAppVolume(0.0f);
                    return;
                } catch (Throwable throwable) {
                    ErrorReporter.get().report(throwable);
                    return;
                }
            case 19:
                PdfFragment pdfFragment = (PdfFragment) this.target;
                pdfFragment.reload();
                return;
            case 20:
                LitePdfReaderHomeActivity litePdfReaderHomeActivity = (LitePdfReaderHomeActivity) this.target;
                // getTabAt(0) returns null when bottomTabs has no tabs, which is why select() is
                // guarded. Index 0 is the first bottom tab.
                TabLayout.Tab tab = litePdfReaderHomeActivity.getBinding().bottomTabs.getTabAt(0);
                if (tab != null) {
                    tab.select();
                }
                // Connectivity is checked once per run and handed to homeFragment only when it is
                // non-null; otherwise the result is not stored anywhere.
                boolean available = NetworkChecker.isConnected(litePdfReaderHomeActivity);
                DocumentTabsFragment documentTabsFragment = litePdfReaderHomeActivity.homeFragment;
                if (documentTabsFragment != null) {
                    documentTabsFragment.setNetworkAvailable(available);
                    return;
                }
                return;
            case 21:
                View view = (View) this.target;
                // target must be a View that is also a PageView. reset() runs before
                // refresh().
                PageView pageView = (PageView) view;
                pageView.reset();
                pageView.refresh();
                return;
            case 22:
                // Cases 22 to 25 each pass one object to a static c(). BannerAd, BaseFullscreenAd
                // and NativeAd each go to their own callback class, so each case number is tied to
                // one ad type.
                AnalyticsClient.c((VungleThreadPoolExecutor) this.target);
                return;
            case 23:
                BannerAd$adPlayCallback$1.c((BannerAd) this.target);
                return;
            case 24:
                BaseFullscreenAd$play$2.c((BaseFullscreenAd) this.target);
                return;
            case 25:
                NativeAd$adPlayCallback$1.c((NativeAd) this.target);
                return;
            default:
                // Reached by any caseId outside 0 to 25.
                LazyStartTask lazyStartTask = (LazyStartTask) this.target;
                // getClass() runs before the try, so a null target throws NullPointerException out
                // of run() rather than being caught below.
                lazyStartTask.getClass();
                try {
                    // start() is called only while started is false. This branch reads started but
                    // never sets it.
                    if (!lazyStartTask.started) {
                        lazyStartTask.getTarget().start();
                        return;
                    }
                    return;
                } catch (Throwable throwable) {
                    throwable.printStackTrace();
                    return;
                }
        }
    }

    /**
     * Arguments are stored as given, without checks. A caseId paired with a target of the wrong
     * type is only caught when run() casts it.
     */
    public SwitchTask(Object target, int caseId) {
        this.caseId = caseId;
        this.target = target;
    }
}
