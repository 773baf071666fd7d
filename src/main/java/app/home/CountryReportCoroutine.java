/*
 * Reports the device's country to analytics once, as a Kotlin coroutine body. invokeSuspend checks
 * a stored flag and returns at once if it is set. Otherwise it reads the mobile country code from
 * the activity's resource configuration, logs the SIM and network country pair and the mapped MCC
 * country as two events, then sets the flag. invoke builds a fresh copy that carries the same
 * three captured values and runs its body with Unit.
 */
package app.home;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

import org.jetbrains.annotations.NotNull;

import pdf.free.pdfreaderfree.reader.pdf.view.lovepdf.ui.LitePdfReaderTitlePageActivity;

import hf.Analytics;
import hf.PrefsStore;

public final class CountryReportCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final LitePdfReaderTitlePageActivity activity;
    public final String simCountry;
    public final String networkCountry;
    public CountryReportCoroutine(LitePdfReaderTitlePageActivity activity, String simCountry, String networkCountry, Continuation<? super CountryReportCoroutine> completion) {
        super(2, (Continuation) completion);
        this.activity = activity;
        this.simCountry = simCountry;
        this.networkCountry = networkCountry;
    }

    @Override
    @NotNull
    public final Continuation<Unit> create(Object value, @NotNull Continuation<?> completion) {
        CountryReportCoroutine countryReport = new CountryReportCoroutine(activity, simCountry, networkCountry, (Continuation) completion);
        return (Continuation<Unit>) (Continuation) countryReport;
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        return ((CountryReportCoroutine) (Object) create((CoroutineScope) scope, (Continuation<?>) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(@NotNull Object result) {
        ResultKt.throwOnFailure(result);

        // The flag is set only after both events are logged, so an exception during logging leaves
        // it unset and the next run reports again.
        if (PrefsStore.getBoolean("KEY_REPORT_USER_COUNTRY", false)) return Unit.INSTANCE;
        // This stays 0 if reading the configuration throws, and mccToCountry then receives 0.
        int mccCountry = 0;
        try {
            mccCountry = activity.getResources().getConfiguration().mcc;
        } catch (Throwable e) {
            // an unreadable configuration reports mcc 0
        }
        // The value is the two codes joined by an underscore; for example "us" and "ca" give
        // "us_ca".
        Analytics.logEvent("user_country", simCountry + "_" + networkCountry);
        Analytics.logEvent("mcc_country", LitePdfReaderTitlePageActivity.mccToCountry(mccCountry));
        PrefsStore.putBoolean("KEY_REPORT_USER_COUNTRY", true);
        return Unit.INSTANCE;
    }
}
