package app.cloud.ui

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import viewmodel.CloudFilesState
import pdf.free.pdfreaderfree.reader.pdf.view.lovepdf.ui.cloud.LitePdfCloudLocalFilesActivity
import pe.StoragePermissionDialog

class LocalFilesPermissionHandler(
    private val activity: LitePdfCloudLocalFilesActivity,
) : Function4<Boolean, Boolean, Boolean, Boolean, Unit> {

    override fun invoke(
        installPackage: Boolean,
        overlay: Boolean,
        manageExternalStorage: Boolean,
        allFilesAccess: Boolean,
    ) {
        // installPackage takes priority: when it is true, the files are reloaded and the other
        // flags are ignored.
        if (installPackage) {
            // The activity must be in CloudFilesState here, or this cast throws.
            val state = activity.viewModel() as CloudFilesState
            state.viewModelScope.launch {
                state.loadCloudFiles(
                    beginLoading = true,
                    source = activity,
                )
            }
            return
        }

        // The login dialog is shown only when installPackage is false and allFilesAccess is true.
        if (allFilesAccess) {
            val dialog = StoragePermissionDialog()
            dialog.show(activity.supportFragmentManager)
            activity.pendingSession = dialog
        }
    }
}
