/*
 * Acts on a four-flag permission result for the local-files screen. A true installPackage reloads
 * documents in the activity view model's scope and stops there. Otherwise allFilesAccess decides
 * whether the storage dialog is shown, and the shown dialog is stored on the activity.
 */
package app.cloud.ui

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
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
        if (installPackage) {
            val state = activity.viewModel()
            // viewModelScope lets the reload outlive configuration changes of the activity.
            state.viewModelScope.launch {
                state.reloadDocuments(
                    beginLoading = true,
                    source = activity,
                )
            }
            return
        }

        // The storage permission dialog is shown only when installPackage is false and allFilesAccess is true.
        if (allFilesAccess) {
            val dialog = StoragePermissionDialog()
            dialog.show(activity.supportFragmentManager)
            activity.storagePermissionDialog = dialog
        }
    }
}
