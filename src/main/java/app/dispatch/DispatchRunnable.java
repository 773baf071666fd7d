/*
 * Packs a case number and two untyped arguments into one Runnable, so many unrelated deferred
 * actions can share a single class. When run executes, it switches on caseId, casts first and
 * second to the types that case expects, and performs that case's action. The cases cover audio
 * and media callbacks, guarded event logging, forwarding to ad SDK helpers, PDF page listener
 * dispatch, a one-time merge guide, advertising-ID resolution, and pushing loaded lists into
 * adapters. Callers must pair each caseId with arguments of the right types, because a mismatch
 * surfaces as a ClassCastException only when run executes.
 */
package app.dispatch;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.recyclerview.widget.RecyclerView;

import placement.AdPlacementData;

import viewutil.ViewBounds;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.inmobi.ads.AdMetaInfo;
import com.inmobi.media.q2_2;
import com.inmobi.media.v8_2;
import com.kwai.network.a.gl_2;
import com.vungle.ads.VungleError;
import com.vungle.ads.internal.BannerAdImpl;
import com.vungle.ads.internal.BannerAdImpl$adPlayCallback$1;
import com.vungle.ads.internal.ui.VungleWebClient;

import safety.FacebookSafeUtils;

import highlight.GuideComponent;
import highlight.GuideHighlight;
import highlight.GuideOptions;
import highlight.GuidePage;

import hf.PrefsStore;

import media.AudioConstants;

import device.AppExecutors;
import device.DeviceMacProvider;
import device.Md5Hasher;

import appcontext.AppContextProvider;

import pdfview.PdfPageListener;
import pdfview.PdfPageView;
import pdfview.PdfPageView.PdfPageState;

import adapter.ListAdapter;

import decoder.AudioDecoderCounters;

import sdk.FacebookSdkUtils;

import pdfitem.PdfPageItem;

import ads.AdIdProvider;

import app.fragment.ActivityHolder;
import app.fragment.GuideController;
import app.fragment.GuideShowTask;

import pdf.free.pdfreaderfree.reader.pdf.view.lovepdf.ui.reader.LitePdfMergeActivity;


import loader.ListLoaderHolder;

import playback.MediaSourceHolder;
import playback.MediaSourceHolder.MediaPeriodHolder;


import analytics.AnalyticsTracker;

import holder.AdViewHolder;
import holder.ListFetchHolder;

import guideui.ListGuideHint;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ThreadPoolExecutor;

// Runs one of several posted tasks, selected by caseId.
public final class DispatchRunnable implements Runnable {
    /**
     * Selects the branch in run. Values 0 through 17 each have their own case, and every other
     * value, negatives included, goes to the default ad-view branch.
     */
    public final int caseId;
    /**
     * First argument for the chosen case; its type differs per case, for example an AdIdProvider
     * for case 13 or a PdfPageView for case 11.
     */
    public final Object first;
    /**
     * Second argument, also cast in run; case 2 never reads it, while case 13 expects a Context
     * here.
     */
    public final Object second;

    /**
     * Stores the three values without any check, so a wrong type or a null is noticed only when
     * run reaches the matching cast or dereference.
     */
    public DispatchRunnable(int caseId, Object first, Object second) {
        this.caseId = caseId;
        this.first = first;
        this.second = second;
    }

    @Override
    public final void run() {
        // Shared scratch variable: case 5 holds the second event string in it, and case 13 builds
        // the device identifier in it step by step.
        String string;
        switch (this.caseId) {
            case 0:
                AudioListenerHolder.AudioListenerEntry audioListenerEntry = (AudioListenerHolder.AudioListenerEntry) this.first;
                AudioDecoderCounters audioDecoderCounters = (AudioDecoderCounters) this.second;
                // getClass is called only to throw a NullPointerException when the entry is null,
                // before the listener is touched.
                audioListenerEntry.getClass();
                // Entering and leaving the counters' monitor, under the Java memory model, makes
                // writes done earlier while holding that lock visible to this thread before the
                // listener reads the counters.
                synchronized (audioDecoderCounters) {
                }
                int audioValue = AudioConstants.value;
                audioListenerEntry.listener.onAudioDisabled(audioDecoderCounters);
                return;
            case 1:
                MediaPeriodHolder mediaPeriodHolder = (MediaPeriodHolder) this.first;
                androidx.media3.common.i_2 media = (androidx.media3.common.i_2) this.second;
                MediaSourceHolder mediaSourceHolder = mediaPeriodHolder.holder;
                // A period is created only while the holder has a nonzero activeCount and this
                // period holder has not been released; otherwise the media item is ignored.
                if (!(mediaSourceHolder.activeCount == 0 || mediaPeriodHolder.released)) {
                    Looper looper = mediaSourceHolder.looper;
                    looper.getClass();
                    mediaPeriodHolder.mediaPeriod = mediaSourceHolder.createPeriod(looper, mediaPeriodHolder.index, media, false);
                    // The holder is added to periods only after mediaPeriod is set, so entries
                    // added here already carry their period.
                    mediaSourceHolder.periods.add(mediaPeriodHolder);
                }
                return;
            case 2:
                this.first.getClass();
                throw null;
            case 3:
                com.facebook.appevents.a_2 appEventsHolder = (com.facebook.appevents.a_2) this.first;
                com.facebook.appevents.v_2 appEventParams = (com.facebook.appevents.v_2) this.second;
                String tag = com.facebook.appevents.i_2.a;
                // The call runs only when FacebookSafeUtils does not report the class as disabled,
                // and any Throwable from it goes to handleError rather than escaping run.
                if (!FacebookSafeUtils.isDisabled(com.facebook.appevents.i_2.class)) {
                    try {
                        com.facebook.appevents.j_2.a(appEventsHolder, appEventParams);
                    } catch (Throwable appEventError) {
                        FacebookSafeUtils.handleError(com.facebook.appevents.i_2.class, appEventError);
                    }
                }
                return;
            case 4:
                String eventName = (String) this.first;
                Bundle bundle = (Bundle) this.second;
                FacebookSdkUtils facebookSdkUtils = FacebookSdkUtils.instance;
                if (!FacebookSafeUtils.isDisabled(FacebookSdkUtils.class)) {
                    try {
                        // A fresh logger is built for each event from the context that
                        // AppContextProvider returns; failures anywhere in the block, including
                        // construction, go to handleError.
                        Context context = AppContextProvider.getContext();
                        com.facebook.appevents.n_2 appEventsLoggerImpl = new com.facebook.appevents.n_2(context, null);
                        appEventsLoggerImpl.d(bundle, eventName);
                        return;
                    } catch (Throwable th) {
                        FacebookSafeUtils.handleError(FacebookSdkUtils.class, th);
                        return;
                    }
                }
                return;
            case 5:
                String event = (String) this.first;
                string = (String) this.second;
                HashSet keys = AnalyticsTracker.keys;
                AnalyticsTracker.Tracker.track(event, string, new float[0]);
                return;
            case 6:
                // Cases 6 to 10, 14 and 15 only cast the two fields and delegate to a static
                // helper on the named SDK class; case 9 passes first without a cast.
                com.inmobi.ads.controllers.b_2.b((com.inmobi.ads.controllers.b_2) this.first, (AdMetaInfo) this.second);
                return;
            case 7:
                com.inmobi.ads.controllers.e_2.r((com.inmobi.ads.controllers.e_2) this.first, (Map) this.second);
                return;
            case 8:
                q2_2.a((q2_2) this.first, (ViewGroup) this.second);
                return;
            case 9:
                v8_2 v8 = (v8_2) this.second;
                v8_2.a(this.first, v8);
                return;
            case 10:
                gl_2.a((gl_2) this.first, (Runnable) this.second);
                return;
            case 11:
                PdfPageView pdfPageView = (PdfPageView) this.first;
                PdfPageItem pdfPageItem = (PdfPageItem) this.second;
                PdfPageState pdfPageState = pdfPageView.state;
                // prepare is called before ready is read, so the check sees the state as it is
                // after preparation.
                pdfPageState.prepare();
                if (pdfPageState.ready) {
                    pdfPageState.dispatchItem(pdfPageItem);
                } else {
                    ArrayList<PdfPageListener> arrayList = pdfPageState.listeners;
                    // The contains check keeps the same item from being queued twice if this case
                    // is posted again before the state becomes ready.
                    if (!arrayList.contains(pdfPageItem)) {
                        arrayList.add(pdfPageItem);
                    }
                }
                return;
            case 12:
                LitePdfMergeActivity litePdfMergeActivity = (LitePdfMergeActivity) this.first;
                RecyclerView recyclerView = (RecyclerView) this.second;
                // The guide is skipped when the activity is finishing, when the list has no first
                // child yet, or when key_merge_guide is already true.
                if (!litePdfMergeActivity.isFinishing()) {
                    View firstChild = recyclerView.getChildAt(0);
                    if (firstChild != null && !PrefsStore.getBoolean("key_merge_guide", false)) {
                        ActivityHolder activityHolder = new ActivityHolder(litePdfMergeActivity);
                        // The first child's bounds are measured relative to the activity's content
                        // view, and that rectangle becomes the only highlighted component of the
                        // only guide page.
                        Rect bounds = ViewBounds.getRectInParent(litePdfMergeActivity.findViewById(android.R.id.content), firstChild);
                        RectF rectF = new RectF(bounds);
                        GuidePage guidePage = new GuidePage();
                        GuideOptions guideOptions = new GuideOptions();
                        GuideHighlight guideHighlight = guideOptions.highlight = new ListGuideHint(litePdfMergeActivity);
                        GuideComponent guideComponent = new GuideComponent(rectF);
                        guideHighlight.component = guideComponent;
                        guideComponent.options = guideOptions;
                        guidePage.components.add(guideComponent);
                        activityHolder.items.add(guidePage);
                        if (activityHolder.activity == null && activityHolder.fragment != null) {
                            throw new IllegalStateException("activity is null, please make sure that fragment is showing when call NewbieGuide");
                        }
                        GuideController guideController = new GuideController(activityHolder);
                        if (!guideController.isShown()) {
                            if (!guideController.started) {
                                // started is set before posting, so a second pass through this
                                // controller cannot post another GuideShowTask.
                                guideController.started = true;
                                GuideShowTask guideShowTask = new GuideShowTask(guideController);
                                guideController.handler.post(guideShowTask);
                            }
                            // Writing the flag makes the guide a one-time event, because later
                            // runs stop at the preference check above.
                            PrefsStore.putBoolean("key_merge_guide", true);
                        }
                    }
                }
                return;
            case 13:
                AdIdProvider adIdProvider = (AdIdProvider) this.first;
                Context context = (Context) this.second;
                AdIdProvider sharedProvider = AdIdProvider.instance;
                adIdProvider.getClass();
                string = null;
                // Resolution order is the advertising ID, then DeviceMacProvider, then android_id,
                // then a random UUID. A valid advertising ID is kept as it is, while the
                // device-derived values are passed through Md5Hasher.
                try {
                    string = AdvertisingIdClient.getAdvertisingIdInfo(context).getId();
                } catch (Throwable adIdError) {
                    adIdError.printStackTrace();
                }
                if (!AdIdProvider.isValidId(string)) {
                    try {
                        // The second argument is the default handed to DeviceMacProvider; an empty
                        // result moves on to android_id.
                        string = DeviceMacProvider.get(context, "00:00:00:00:00:00");
                        if (TextUtils.isEmpty(string)) {
                            string = Settings.Secure.getString(context.getContentResolver(), "android_id");
                            // A null android_id, or one equal to the listed constant, is turned
                            // into the empty string, so the next check falls through to a random
                            // UUID.
                            if ("9774d56d682e549c".equals(string) || string == null) {
                                string = "";
                            }
                        }
                        if (!TextUtils.isEmpty(string)) {
                            string = Md5Hasher.hash(string);
                        } else {
                            string = UUID.randomUUID().toString();
                        }
                    } catch (Throwable idError) {
                        idError.printStackTrace();
                        // Any exception in the fallback chain still yields a usable identifier,
                        // namely a random UUID.
                        string = UUID.randomUUID().toString();
                    }
                }
                // The identifier is saved before IdFetchTask is created and posted, so the
                // preference already holds it when that task runs.
                PrefsStore.putString("DlUMt2qJ", string);
                IdFetchTask idFetchTask = new IdFetchTask(20, adIdProvider, string);
                ThreadPoolExecutor threadPool = AppExecutors.threadPool;
                // Post to the main thread, falling back to running inline.
                try {
                    new Handler(Looper.getMainLooper()).post(idFetchTask);
                } catch (Throwable postError) {
                    try {
                        idFetchTask.run();
                    } catch (Throwable runError) {
                        runError.printStackTrace();
                    }
                }
                return;
            case 14:
                BannerAdImpl$adPlayCallback$1.e((BannerAdImpl) this.first, (VungleError) this.second);
                return;
            case 15:
                VungleWebClient.b((VungleWebClient) this.first, (WebView) this.second);
                return;
            case 16:
                ListLoaderHolder listLoaderHolder = (ListLoaderHolder) this.first;
                List list = (List) this.second;
                // Results are dropped when the loader was cancelled, and also when getAdapter
                // returns null.
                if (!listLoaderHolder.cancelled) {
                    ListAdapter adapter = listLoaderHolder.adapterHolder.getAdapter();
                    if (adapter != null) {
                        adapter.setItems(list);
                        return;
                    }
                    return;
                }
                return;
            case 17:
                ListFetchHolder listFetchHolder = (ListFetchHolder) this.first;
                List items = (List) this.second;
                if (!listFetchHolder.cancelled) {
                    listFetchHolder.adapterHolder.getAdapter().setItems(items);
                    return;
                }
                return;
            default:
                AdViewHolder adViewHolder = (AdViewHolder) this.first;
                ListAdapter listAdapter = (ListAdapter) this.second;
                // Reporting happens only when a callback is set and the adapter still has a
                // context.
                if (!(adViewHolder.callback == null || listAdapter.getContext() == null)) {
                    StringBuilder stringBuilder = new StringBuilder();
                    AdPlacementData placement = adViewHolder.placements.findPlacement(adViewHolder.placementId);
                    // The message is the ad class's full name, a spaced colon, and the placement
                    // label. For class a.b.Banner with label home, it reads a.b.Banner : home.
                    stringBuilder.append(adViewHolder.adClass.getName());
                    stringBuilder.append(" : ");
                    stringBuilder.append(placement.label);
                    // Three reports are sent in this order: the built message, then Boolean.FALSE,
                    // then null. After them, postInvalidate is called.
                    adViewHolder.callback.report(1073741824, stringBuilder.toString());
                    adViewHolder.callback.report(21, Boolean.FALSE);
                    adViewHolder.callback.report(536870922, null);
                    adViewHolder.postInvalidate();
                    return;
                }
                return;
        }
    }
}
