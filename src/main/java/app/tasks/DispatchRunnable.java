/*
 * Carries one deferred action and its two untyped arguments, picked by kind in run(): kinds 0 to
 * 19 each have a branch, and every other value takes the default branch. Some branches hold their
 * own logic: a counting gate, a worker result, a request batch, an event buffer, a list guide and
 * list adapters. The rest only forward both arguments to another method. The creator must pair
 * each kind with matching argument types, or run() throws ClassCastException.
 */
package app.tasks;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.util.Pair;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;
import androidx.core.content.res.ResourcesCompat;

import viewutil.ViewBounds;

import com.appsflyer.internal.AFi1iSDK;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.firebase.messaging.q_2;
import com.inmobi.ads.InMobiAdRequestStatus;
import com.inmobi.media.c1_2;
import com.inmobi.media.ec;
import com.inmobi.media.gc;
import com.inmobi.media.n8_2;
import com.inmobi.media.ye_2;
import com.vungle.ads.BannerAd;
import com.vungle.ads.BannerAd$adPlayCallback$1;
import com.vungle.ads.VungleError;
import com.vungle.ads.internal.persistence.FilePreferences;

import app.fragment.ActivityHolder;
import app.fragment.GuideController;
import app.fragment.GuideShowTask;

import kotlin.collections.CollectionsKt;

import highlight.GuideComponent;
import highlight.GuideHighlight;
import highlight.GuideOptions;
import highlight.GuidePage;

import hf.PrefsStore;

import i1.AudioConstants;

import com.google.common.util.concurrent.ListenableFuture;

import androidx.work.impl.utils.futures.SettableFuture;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import kotlin.Unit;

import l4.ConstraintTrackingWorker;
import l4.WorkerLog;

import l6.Request;
import l6.RequestBatch;
import l6.Response;

import adapter.ListAdapter;
import ll.ListController;

import n6.EventBuffer;

import org.json.JSONObject;

import app.dispatch.AudioEvents;

import pdf.free.pdfreaderfree.reader.pdf.view.lovepdf.ui.LitePdfReaderHomeActivity;
import pdf.free.pdfreaderfree.reader.pdf.view.lovepdf.ui.reader.SplitFileFragment;

import loader.ListLoaderHolder;

import r1.CountdownGate;


import holder.ListFetchHolder;

import y1.VideoEvents;

import guideui.ListGuideHint;

/**
 * Runs one of several deferred actions; {@code kind} selects the action and
 * {@code first} and {@code second} carry its arguments.
 */
public final class DispatchRunnable implements Runnable {
    public final int kind;
    public final Object first;
    public final Object second;

    @Override
    public final void run() {
        switch (kind) {
            case 0 -> ((ResourcesCompat.FontCallback) first).onFontRetrieved((Typeface) second);
            case 1 -> {
                AudioEvents.AudioCodecHolder holder = (AudioEvents.AudioCodecHolder) first;
                Exception error = (Exception) second;
                holder.getClass();
                int sdkInt = AudioConstants.sdkInt;
                // Kinds 1 and 4 follow one pattern: the exception in second goes to the holder's
                // listener, the audio listener here and the video listener in kind 4.
                holder.listener.onAudioCodecError(error);
                return;
            }
            case 2 -> {
                CountdownGate gate = (CountdownGate) first;
                Runnable action = (Runnable) second;
                // Kind 2: each run counts one arrival under the gate's lock, and a closed gate
                // ignores it. With pending at 3, three runs give 2, 1 and then 0, which runs the
                // action; a further run while still open gives -1 and stores an
                // IllegalStateException as the failure.
                synchronized (gate.lock) {
                    if (!gate.closed) {
                        long remaining = gate.pending -= 1L;
                        if (remaining <= 0L) {
                            if (remaining < 0L) {
                                IllegalStateException error = new IllegalStateException();
                                // Taking the same lock again works because Java monitors are
                                // reentrant.
                                synchronized (gate.lock) {
                                    gate.failure = error;
                                }
                            } else {
                                // onCountReachedZero comes before the action. Exceptions from the
                                // action are stored in failure, an IllegalStateException as it is
                                // and any other Exception wrapped in one, and none of them escape
                                // run().
                                gate.onCountReachedZero();
                                try {
                                    action.run();
                                } catch (IllegalStateException error) {
                                    synchronized (gate.lock) {
                                        gate.failure = error;
                                    }
                                } catch (Exception error) {
                                    IllegalStateException wrapped = new IllegalStateException(error);
                                    synchronized (gate.lock) {
                                        gate.failure = wrapped;
                                    }
                                }
                            }
                        }
                    }
                }
                return;
            }
            case 3 -> {
                first.getClass();
                throw null;
            }
            case 4 -> {
                VideoEvents.VideoCodecHolder holder = (VideoEvents.VideoCodecHolder) first;
                Exception error = (Exception) second;
                holder.getClass();
                int sdkInt = AudioConstants.sdkInt;
                holder.listener.onVideoCodecError(error);
                return;
            }
            case 5 -> {
                ConstraintTrackingWorker worker = (ConstraintTrackingWorker) first;
                ListenableFuture result = (ListenableFuture) second;
                // Kind 5: under the worker's lock u, when v is true the settable future w gets a
                // Retry result; otherwise w takes on the outcome of the future passed in second.
                synchronized (worker.u) {
                    if (worker.v) {
                        SettableFuture<androidx.work.ListenableWorker.Result> future = worker.w;
                        String tag = WorkerLog.TAG;
                        future.set(new androidx.work.ListenableWorker.Result.Retry());
                    } else {
                        worker.w.setFuture(result);
                    }
                    Unit unit = Unit.INSTANCE;
                }
                return;
            }
            // Kind 6, like kinds 10 to 14, 17 and 18, only passes both arguments to a static
            // method and adds no logic of its own.
            case 6 -> AFi1iSDK.a((AFi1iSDK) first, (Context) second);
            case 7 -> {
                ArrayList pairs = (ArrayList) first;
                RequestBatch holder = (RequestBatch) second;
                // Kind 7: every request callback receives its paired response first, in list
                // order, and only after all of them are the batch callbacks told the batch
                // completed.
                for (Pair pair : (ArrayList<Pair>) pairs) {
                    ((Request.Callback) pair.first).onCompleted((Response) pair.second);
                }
                for (RequestBatch.Callback callback : (ArrayList<RequestBatch.Callback>) holder.callbacks) {
                    callback.onBatchCompleted();
                }
                return;
            }
            case 8 -> {
                Integer key = (Integer) first;
                List values = (List) second;
                // Kind 8: a key counts only if it is not blocked and is accepted. Each accepted
                // key prepends its values until refillCount reaches 5; the sixth then clears the
                // buffer, resets the count to 0 and drops its own values.
                if (!CollectionsKt.contains(EventBuffer.blockedKeys, key) && CollectionsKt.contains(EventBuffer.acceptedKeys, key)) {
                    if (EventBuffer.refillCount >= 5) {
                        EventBuffer.entries().clear();
                        EventBuffer.refillCount = 0;
                    } else {
                        // Index 0 puts the new values ahead of the entries already buffered.
                        EventBuffer.entries().addAll(0, (Collection) values);
                        EventBuffer.refillCount++;
                    }
                }
            }
            case 9 -> {
                q_2 source = (q_2) first;
                TaskCompletionSource completion = (TaskCompletionSource) second;
                source.getClass();
                try {
                    // Kind 9: the task source is completed with the value returned by the first
                    // argument's call, and an Exception thrown by that call fails the task instead
                    // of escaping run().
                    completion.setResult(source.a());
                } catch (Exception error) {
                    completion.setException(error);
                }
                return;
            }
            case 10 -> com.inmobi.ads.controllers.a_2.a((com.inmobi.ads.controllers.a_2) first, (JSONObject) second);
            case 11 -> com.inmobi.ads.controllers.e_2.p((com.inmobi.ads.controllers.e_2) first,
                    (InMobiAdRequestStatus) second);
            case 12 -> c1_2.b((com.inmobi.media.g_2) first, (String) second);
            case 13 -> ec.a((ec) first, (gc) second);
            case 14 -> n8_2.a((n8_2) first, (ye_2) second);
            case 15 -> {
                LitePdfReaderHomeActivity activity = (LitePdfReaderHomeActivity) first;
                // Kind 15 only runs the home activity's guide and deep link check.
                activity.checkGuideAndDeepLink();
                return;
            }
            case 16 -> {
                SplitFileFragment fragment = (SplitFileFragment) first;
                ViewGroup list = (RecyclerView) second;
                // Kind 16 does nothing when the fragment is detached, the list has no first child
                // yet, the guide flag is already set or the fragment has no context.
                if (!fragment.isDetached()) {
                    View firstChild = list.getChildAt(0);
                    // Highlights the first list item once, unless the guide was already shown.
                    if (firstChild != null && !PrefsStore.getBoolean("key_split_guide", false)) {
                        Context context = fragment.getContext();
                        if (context != null) {
                            ActivityHolder holder = new ActivityHolder(fragment);
                            // The highlight rectangle is the first child's bounds in the fragment
                            // view's coordinates, so the hint lines up with that item.
                            Rect rect = ViewBounds.getRectInParent(fragment.getView(), firstChild);
                            RectF rectF = new RectF(rect);
                            GuidePage page = new GuidePage();
                            GuideOptions options = new GuideOptions();
                            // One page holds one component: options, highlight and component are
                            // linked to each other, and the page is added to the holder before the
                            // controller is built from it.
                            GuideHighlight highlight = options.highlight = new ListGuideHint(context);
                            GuideComponent component = new GuideComponent(rectF);
                            highlight.component = component;
                            component.options = options;
                            page.components.add(component);
                            holder.items.add(page);
                            // This throw is not caught, so it escapes run() when the holder has a
                            // fragment but no activity.
                            if (holder.activity == null && holder.fragment != null) {
                                throw new IllegalStateException("activity is null, please make sure that fragment is showing when call NewbieGuide");
                            }
                            GuideController controller = new GuideController(holder);
                            // The flag is written whenever the controller was not already shown,
                            // even when started kept a new show task from being posted, so the
                            // guide is offered at most once.
                            if (!controller.isShown()) {
                                if (!controller.started) {
                                    controller.started = true;
                                    GuideShowTask task = new GuideShowTask(controller);
                                    controller.handler.post(task);
                                }
                                PrefsStore.putBoolean("key_split_guide", true);
                            }
                        }
                    }
                }
                return;
            }
            case 17 -> BannerAd$adPlayCallback$1.b((BannerAd) first, (VungleError) second);
            case 18 -> FilePreferences.a((FilePreferences) first, (Serializable) second);
            case 19 -> {
                ListLoaderHolder holder = (ListLoaderHolder) first;
                // Kind 19 hands the list in second to the adapter unless the holder was cancelled,
                // and a null controller or adapter skips the update.
                if (!holder.cancelled) {
                    ListController controller = holder.adapterHolder;
                    if (controller != null) {
                        ListAdapter adapter = controller.getAdapter();
                        if (adapter != null) {
                            adapter.setItems((List) second);
                        }
                    }
                }
                return;
            }
            default -> {
                // Any kind outside 0 to 19, such as 20 or -1, lands here; first is then cast to
                // ListFetchHolder, and the adapter is called without null checks.
                ListFetchHolder holder = (ListFetchHolder) first;
                if (!holder.cancelled) {
                    holder.adapterHolder.getAdapter().setItems((List) second);
                }
                return;
            }
        }
    }

    /**
     * Nothing is checked here; a wrong kind or argument type only shows when run() executes.
     */
    public DispatchRunnable(int kind, Object first, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }
}
