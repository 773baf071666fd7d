/*
 * Adapts a Kotlin one-argument function to a LiveData Observer so that each value the observed
 * data emits reaches that function.
 */
package app.home;

import androidx.lifecycle.Observer;

import cloud.CloudFilesDialog;

import kotlin.jvm.functions.Function1;

import pdf.free.pdfreaderfree.reader.pdf.view.lovepdf.ui.LitePdfReaderTitlePageActivity;
import pdf.free.pdfreaderfree.reader.pdf.view.lovepdf.ui.cloud.LitePdfCloudFilesActivity;
import pdf.free.pdfreaderfree.reader.pdf.view.lovepdf.ui.cloud.LitePdfCloudShareActivity;
import pdf.free.pdfreaderfree.reader.pdf.view.lovepdf.ui.other.subscription.LitePdfSubscriptionActivity;
import pdf.free.pdfreaderfree.reader.pdf.view.lovepdf.ui.reader.LitePdfPDFReaderActivity;

/**
 * Forwards every observed value unchanged to callback. The type is fixed at construction and only
 * chooses a branch; every branch does the same.
 */
public final class ObserverAdapter implements Observer<Object> {
    /**
     * onChanged ignores whatever this returns.
     */
    public final Function1 callback;
    /**
     * Any int is accepted, and values outside 0 to 8 fall to the default branch, which does the
     * same thing.
     */
    public final int type;
    /**
     * Neither argument is checked, so a null callback fails only when the first value arrives.
     */
    public ObserverAdapter(int type, Function1 callback) {
        this.type = type;
        this.callback = callback;
    }
    @Override
    public void onChanged(Object t) {
        switch (type) {
            case 0: {
                callback.invoke(t);
                break; }
            case 1: {
                callback.invoke(t);
                break; }
            case 2: {
                callback.invoke(t);
                break; }
            case 3: {
                callback.invoke(t);
                break; }
            case 4: {
                callback.invoke(t);
                break; }
            case 5: {
                callback.invoke(t);
                break; }
            case 6: {
                callback.invoke(t);
                break; }
            case 7: {
                callback.invoke(t);
                break; }
            case 8: {
                callback.invoke(t);
                break; }
            default: {
                callback.invoke(t);
                break; }
        }
    }
}
