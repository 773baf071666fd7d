/*
 * Coroutine body for printing from a reader view model. When isModified is set, it writes the
 * model's PDF document under the source file's name in the application files directory, and it
 * records that path under the model's printCopyKey in the preference store. Any throwable after
 * the opening result check is caught, turned into a Result failure and recorded with the crash
 * reporter, so printing errors end the coroutine normally with Unit.
 */
package app.printing;

import android.content.Context;

import com.artifex.mupdf.fitz.PDFDocument;

import kotlin.Result;
import kotlin.ResultKt;

import hf.Analytics;
import hf.PrefsStore;

import kotlin.coroutines.Continuation;

import java.io.File;

import kotlinx.coroutines.CoroutineScope;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import ll.FileItem;
import ll.LocalFileItem;

import org.jetbrains.annotations.NotNull;

import pdf.free.pdfreaderfree.reader.pdf.view.lovepdf.ApplicationLitePdf;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import app.reader.view.ReaderCore;

import ze.PrintHelper;

/**
 * Prints the document; a modified document is first saved as an unencrypted
 * copy in the app's files directory, and that copy is printed instead.
 */
public final class SaveAndPrintCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final FileItem file;
    public final ReaderViewModel viewModel;
    public final Context context;

    @Override
    public final Object invoke(Object scope, Object continuation) {
        return ((SaveAndPrintCoroutine) (Object) create((CoroutineScope) scope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(@NotNull Object result) {
        ResultKt.throwOnFailure(result);
        ReaderViewModel model = viewModel;
        Context ctx = context;
        Object outcome;
        // The two labelled blocks act like a try/catch result: break finished leaves with outcome
        // set, while break failed drops to the Failure wrap with error set.
        finished: {
            Throwable error;
            failed: {
                boolean modified;
                try {
                    modified = model.isModified;
                } catch (Throwable caught) {
                    error = caught;
                    break failed;
                }
                FileItem source = file;
                try {
                    if (modified) {
                        String path = ApplicationLitePdf.getInstance().getFilesDir().getPath();
                        String name = source.getName();
                        File target = new File(path, name);
                        String absolutePath = target.getAbsolutePath();
                        // The stored path for this key names the copy written by the last print of
                        // this kind.
                        String copyKey = model.printCopyKey;
                        String oldFile = PrefsStore.getString(copyKey);
                        // Removes the copy left over from the previous print.
                        if ((oldFile.length() > 0 ? 1 : 0) != 0 && new File(oldFile).exists()) {
                            new File(oldFile).delete();
                        }
                        // The new path is stored before the save runs, so even after a failed save
                        // it is recorded and gets deleted on the next print.
                        PrefsStore.putString(copyKey, absolutePath);
                        ReaderCore core = model.document;
                        if (core != null) {
                            PDFDocument document = core.getPdfDocument();
                            if (document != null) {
                                // The option string encrypt=no is passed to the document's save,
                                // and the save overwrites any file already at that path.
                                document.save(target.getAbsolutePath(), "encrypt=no");
                            }
                        }
                        // From here the saved copy replaces the original file as the thing to
                        // print.
                        source = new LocalFileItem(target);
                    }
                    // source is null only when file was null and nothing was modified; outcome is
                    // then null, which is not a Failure and so is not reported.
                    if (source != null) {
                        // The use event is logged only when printFile returns true; a false return
                        // still counts as success here.
                        if (PrintHelper.printFile(ctx, source)) {
                            Analytics.logEvent("use_print_file", "PDF");
                        }
                        outcome = Unit.INSTANCE;
                        break finished;
                    }
                    outcome = null;
                    break finished;
                } catch (Throwable caught) {
                    error = caught;
                }
            }
            outcome = new Result.Failure(error);
        }
        // Only a Failure outcome carries an exception; both Unit and null give e as null.
        Throwable e = outcome instanceof Result.Failure ? ((Result.Failure) outcome).exception : null;
        if (e != null) {
            FirebaseCrashlytics.getInstance().recordException(e);
        }
        return Unit.INSTANCE;
    }

    public SaveAndPrintCoroutine(FileItem file, ReaderViewModel viewModel, Context context, Continuation<? super SaveAndPrintCoroutine> continuation) {
        super(2, (Continuation) continuation);
        this.file = file;
        this.viewModel = viewModel;
        this.context = context;
    }

    @Override
    @NotNull
    public final Continuation<Unit> create(Object scope, @NotNull Continuation<?> continuation) {
        ReaderViewModel model = viewModel;
        Context ctx = context;
        return (Continuation<Unit>) (Continuation) new SaveAndPrintCoroutine(file, model, ctx, (Continuation) continuation);
    }
}
