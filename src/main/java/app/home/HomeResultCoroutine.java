/*
 * Coroutine body that hands the data intent of an activity result to the home activity's
 * handleIncomingIntent, with true as the second argument. invoke builds a fresh instance through
 * create, bound to the given continuation, and runs invokeSuspend on it straight away. The body
 * has no suspension point, so all its work is done within that one call.
 */
package app.home;

import android.content.Intent;

import kotlin.ResultKt;

import kotlin.coroutines.Continuation;

import kotlinx.coroutines.CoroutineScope;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import org.jetbrains.annotations.NotNull;

import pdf.free.pdfreaderfree.reader.pdf.view.lovepdf.ui.LitePdfReaderHomeActivity;

/** Passes the intent of an activity result to the home screen. */
public final class HomeResultCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final LitePdfReaderHomeActivity activity;
    public final androidx.activity.result.ActivityResult activityResult;

    @Override
    public final Object invoke(Object scope, Object continuation) {
        return ((HomeResultCoroutine) (Object) create((CoroutineScope) scope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(@NotNull Object result) {
        // A failed resume result is rethrown here, before the activity is touched.
        ResultKt.throwOnFailure(result);
        // getData can return null when the result carried no intent; the value is passed on as it
        // is.
        Intent data = activityResult.getData();
        activity.handleIncomingIntent(data, true);
        return Unit.INSTANCE;
    }

    public HomeResultCoroutine(LitePdfReaderHomeActivity activity, androidx.activity.result.ActivityResult activityResult, Continuation<? super HomeResultCoroutine> continuation) {
        super(2, (Continuation) continuation);
        this.activity = activity;
        this.activityResult = activityResult;
    }

    @Override
    @NotNull
    public final Continuation<Unit> create(Object scope, @NotNull Continuation<?> continuation) {
        // Both captured values go into the new instance, so each launch runs on its own object and
        // not on the one create was called on.
        return (Continuation<Unit>) (Continuation) new HomeResultCoroutine(activity, activityResult, (Continuation) continuation);
    }
}
