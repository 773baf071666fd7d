/*
 * Adapts a Kotlin Function1 to the androidx LiveData Observer interface. Once it is registered,
 * each value delivered to onChanged goes to the stored function, and the function's return value
 * is dropped. Both fields are final and set only in the constructor, so one instance calls the
 * same function for its whole life.
 */
package app.observer;

import androidx.lifecycle.Observer;

import kotlin.jvm.functions.Function1;



import pdf.free.pdfreaderfree.reader.pdf.view.lovepdf.ui.cloud.LitePdfCloudFilesActivity;
import pdf.free.pdfreaderfree.reader.pdf.view.lovepdf.ui.cloud.LitePdfCloudLocalFilesActivity;
import pdf.free.pdfreaderfree.reader.pdf.view.lovepdf.ui.other.subscription.LitePdfSubscriptionActivity;
import pdf.free.pdfreaderfree.reader.pdf.view.lovepdf.ui.reader.LitePdfPDFReaderActivity;
import pdf.free.pdfreaderfree.reader.pdf.view.lovepdf.ui.search.LitePdfDocSearchActivity;

/**
 * Forwards each change to callback unchanged. The branch is chosen by type,
 * which is fixed at construction.
 */
public final class TypedObserver implements Observer {
    public final int type;
    public final Function1 callback;

    @Override
    public final void onChanged(Object obj) {
        // Every branch passes obj unchanged to callback.
        int type = this.type;
        Function1 callback = this.callback;
        // Cases 0 to 7 and default make the same call, so a type of 8, -1 or any other int behaves
        // exactly like 0.
        switch (type) {
            case 0:
                callback.invoke(obj);
                return;
            case 1:
                callback.invoke(obj);
                return;
            case 2:
                callback.invoke(obj);
                return;
            case 3:
                callback.invoke(obj);
                return;
            case 4:
                callback.invoke(obj);
                return;
            case 5:
                callback.invoke(obj);
                return;
            case 6:
                callback.invoke(obj);
                return;
            case 7:
                callback.invoke(obj);
                return;
            default:
                callback.invoke(obj);
                return;
        }
    }

    /**
     * No null check is made here, so a null callback fails only when onChanged first runs.
     */
    public TypedObserver(int type, kotlin.jvm.functions.Function1 callback) {
        this.type = type;
        this.callback = callback;
    }
}
