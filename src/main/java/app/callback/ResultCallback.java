package app.callback;

import androidx.lifecycle.Observer;

import com.google.android.gms.tasks.OnSuccessListener;

import kotlin.jvm.functions.Function1;

import pages.HostPage;

import pdf.free.pdfreaderfree.reader.pdf.view.lovepdf.ui.cloud.LitePdfCloudFilesActivity;
import pdf.free.pdfreaderfree.reader.pdf.view.lovepdf.ui.reader.LitePdfDocScannerResultActivity;
import pdf.free.pdfreaderfree.reader.pdf.view.lovepdf.ui.reader.LitePdfPDFReaderActivity;

/**
 * Adapts one Function1 to both a LiveData Observer and a Tasks success listener.
 */
public final class ResultCallback implements Observer, OnSuccessListener {
    public final int kind;
    public final Function1 callback;

    public ResultCallback(int kind, Function1 callback) {
        this.kind = kind;
        this.callback = callback;
    }

    @Override
    public final void onChanged(Object obj) {
        // kind changes nothing that is observable. Every branch, including default and any
        // unlisted value, calls callback exactly once with obj.
        switch (this.kind) {
            case 0:
                this.callback.invoke(obj);
                break;
            case 2: {
                int requestCode = LitePdfCloudFilesActivity.REQUEST_CODE;
                this.callback.invoke(obj);
                break;
            }
            case 3: {
                int requestCode = LitePdfCloudFilesActivity.REQUEST_CODE;
                this.callback.invoke(obj);
                break;
            }
            case 4:
                this.callback.invoke(obj);
                break;
            case 5: {
                int requestCode = HostPage.REQUEST_CODE;
                this.callback.invoke(obj);
                break;
            }
            case 6: {
                this.callback.invoke(obj);
                break;
            }
            case 7: {
                int mode = LitePdfPDFReaderActivity.DEFAULT_MODE;
                this.callback.invoke(obj);
                break;
            }
            default: {
                int mode = LitePdfPDFReaderActivity.DEFAULT_MODE;
                this.callback.invoke(obj);
                break;
            }
        }
    }

    @Override
    public final void onSuccess(Object obj) {
        // Task results are forwarded the same way whatever kind is.
        this.callback.invoke(obj);
    }
}
