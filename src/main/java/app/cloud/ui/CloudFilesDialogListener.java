/*
 * Handles the buttons of a confirmation dialog on the cloud files screen. A positive click marks
 * the activity's view model as loading and starts a cloud files task on a background thread, and
 * every click, positive or not, closes the dialog.
 */
package app.cloud.ui;

import androidx.fragment.app.DialogFragment;
import androidx.lifecycle.ViewModelKt;

import app.observer.DialogResultListener;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;

import org.jetbrains.annotations.NotNull;

import pdf.free.pdfreaderfree.reader.pdf.view.lovepdf.R;
import pdf.free.pdfreaderfree.reader.pdf.view.lovepdf.ui.cloud.LitePdfCloudFilesActivity;

import viewmodels.CloudFilesTask;
import viewmodels.CloudFilesViewModel;

public final class CloudFilesDialogListener implements DialogResultListener {
    public final LitePdfCloudFilesActivity activity;

    public CloudFilesDialogListener(LitePdfCloudFilesActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onButtonClick(@NotNull DialogFragment dialog, int which) {
        if (which == R.id.btn_positive) {
            CloudFilesViewModel model = activity.viewModel();
            model.loading.postValue(Boolean.TRUE);
            // The task runs on the IO dispatcher inside the view model's scope, so it is cancelled
            // if that view model is cleared.
            BuildersKt.launch(ViewModelKt.getViewModelScope(model), Dispatchers.getIO(), CoroutineStart.DEFAULT,
                    new CloudFilesTask(model));
        }
        dialog.dismiss();
    }

    @Override
    public final void onDialogDismiss(@NotNull DialogFragment dialog) {
    }
}
