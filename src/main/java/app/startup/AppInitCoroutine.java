/*
 * Runs app startup work as a coroutine body: it initializes the app data manager with the
 * application instance, then starts the id fetch task, all in one pass with no suspension point.
 */
package app.startup;

import data.AppDataManager;

import events.ChangeListener;

import java.util.HashSet;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import org.jetbrains.annotations.NotNull;

import pdf.free.pdfreaderfree.reader.pdf.view.lovepdf.ApplicationLitePdf;

public final class AppInitCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public AppInitCoroutine(Continuation<? super AppInitCoroutine> continuation) {
        super(2, (Continuation) continuation);
    }

    @NotNull
    @Override
    public final Continuation<Unit> create(Object obj, @NotNull Continuation<?> continuation) {
        // create and invoke each build a fresh instance bound to the given continuation, so each
        // launch runs its own copy.
        return (Continuation) new AppInitCoroutine((Continuation) continuation);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        return new AppInitCoroutine((Continuation) continuation).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(@NotNull Object obj) {
        // Rethrows the failure if the coroutine was resumed with one, before any startup work
        // runs.
        ResultKt.throwOnFailure(obj);
        HashSet<ChangeListener> listeners = AppDataManager.listeners;
        ApplicationLitePdf app = ApplicationLitePdf.instance;

        AppDataManager.init(ApplicationLitePdf.getInstance());

        IdFetchTask.start();
        return Unit.INSTANCE;
    }
}
