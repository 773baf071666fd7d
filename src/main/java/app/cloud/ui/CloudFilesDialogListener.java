package app.cloud.ui;

import androidx.fragment.app.DialogFragment;
import androidx.lifecycle.ViewModelKt;

import app.observer.DialogResultListener;
import jp.e_2;
import jp.t0_2;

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
        // Only the positive button updates loading and launches the task. Any other button just
        // closes the dialog.
        if (which == R.id.btn_positive) {
            CloudFilesViewModel model = (CloudFilesViewModel) activity.viewModel();
            // The loading field is set before the task is launched.
            model.loading.k(Boolean.TRUE);
            e_2.b(ViewModelKt.getViewModelScope(model), t0_2.b, 0, new CloudFilesTask(model, null), 2);
        }
        // Runs for every button, including the positive one.
        dialog.dismiss();
    }

    @Override
    public final void onDialogDismiss(@NotNull DialogFragment dialog) {
    }
}
