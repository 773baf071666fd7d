package app.startup;

import data.AppDataManager;

import em.p_2;

import events.ChangeListener;

import im.d_2;

import java.util.HashSet;

import jm.a_2;

import km.g_2;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import org.jetbrains.annotations.NotNull;

import pdf.free.pdfreaderfree.reader.pdf.view.lovepdf.ApplicationLitePdf;

/**
 * The body never suspends. It always returns Unit.INSTANCE, never the suspend marker.
 */
public final class AppInitCoroutine extends g_2 implements Function2 {
    public AppInitCoroutine(d_2<? super AppInitCoroutine> continuation) {
        super(2, (d_2) continuation);
    }

    @NotNull
    @Override
    public final d_2<Unit> b(Object obj, @NotNull d_2<?> continuation) {
        return (d_2) new AppInitCoroutine((d_2) continuation);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        // Each call builds a fresh instance.
        return new AppInitCoroutine((d_2) continuation).j(Unit.INSTANCE);
    }

    @Override
    public final Object j(@NotNull Object obj) {
        a_2 coroutineSuspend = a_2.COROUTINE_SUSPENDED;
        p_2.a(obj);
        // These two reads are never used.
        HashSet<ChangeListener> listeners = AppDataManager.listeners;
        ApplicationLitePdf app = ApplicationLitePdf.instance;

        // The data manager is initialised before IdFetchTask starts. Keep this order.
        AppDataManager.init(ApplicationLitePdf.Companion.getInstance());

        IdFetchTask.start();
        return Unit.INSTANCE;
    }
}
