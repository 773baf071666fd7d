/*
 * Coroutine body that logs one analytics event with "True" or "False" for whether notifications
 * are enabled, then sets a stored flag so later runs skip the check. invoke creates a fresh
 * instance bound to the continuation and runs it straight away, and the body has no suspension
 * point.
 */
package app.home;

import kotlin.ResultKt;

import hf.Analytics;
import app.notify.NotificationHelper;
import hf.PrefsStore;

import kotlin.coroutines.Continuation;

import kotlinx.coroutines.CoroutineScope;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import org.jetbrains.annotations.NotNull;

import pdf.free.pdfreaderfree.reader.pdf.view.lovepdf.ui.LitePdfReaderHomeActivity;

/** Reports once whether notifications are enabled. */
public final class NotificationStatusCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final LitePdfReaderHomeActivity activity;

    @Override
    public final Object invoke(Object scope, Object continuation) {
        return ((NotificationStatusCoroutine) (Object) create((CoroutineScope) scope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(@NotNull Object result) {
        ResultKt.throwOnFailure(result);
        // The flag defaults to false, so the first run reports. It is written only after the
        // event, so a throw in between leaves it unset and the next run tries again.
        if (!PrefsStore.getBoolean("NOTIFICATION_LESS_THAN13_STATUS", false)) {
            boolean enabled = NotificationHelper.isEnabled(activity);
            String status;
            // The status is sent as one of the two strings "True" and "False", not as a boolean.
            if (enabled) {
                status = "True";
            } else {
                status = "False";
            }
            Analytics.logEvent("notification_less_13_status", status);
            PrefsStore.putBoolean("NOTIFICATION_LESS_THAN13_STATUS", true);
        }
        return Unit.INSTANCE;
    }

    /**
     * Arity 2 matches invoke's scope and continuation arguments.
     */
    public NotificationStatusCoroutine(LitePdfReaderHomeActivity activity, Continuation<? super NotificationStatusCoroutine> continuation) {
        super(2, (Continuation) continuation);
        this.activity = activity;
    }

    @Override
    @NotNull
    public final Continuation<Unit> create(Object scope, @NotNull Continuation<?> continuation) {
        return (Continuation<Unit>) (Continuation) new NotificationStatusCoroutine(activity, (Continuation) continuation);
    }
}
