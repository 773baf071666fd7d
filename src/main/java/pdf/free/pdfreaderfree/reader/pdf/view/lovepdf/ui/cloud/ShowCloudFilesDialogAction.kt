/*
 * When invoked, shows the cloud files dialog for the given entities on the activity's fragment
 * manager, so it can be passed anywhere a () -> Unit callback is expected.
 */
package pdf.free.pdfreaderfree.reader.pdf.view.lovepdf.ui.cloud

import cloud.CloudFilesDialog
import cloudfile.CloudFileEntity

/**
 * To show cloud files dialog action.
 */
class ShowCloudFilesDialogAction(
    private val fileEntities: ArrayList<CloudFileEntity>,
    private val activity: LitePdfCloudFilesActivity
) : () -> Unit {

    override fun invoke() {
        CloudFilesDialog
            .CloudFilesDialogFactory
            .create(false, fileEntities, null)
            .show(activity.supportFragmentManager)
    }
}
