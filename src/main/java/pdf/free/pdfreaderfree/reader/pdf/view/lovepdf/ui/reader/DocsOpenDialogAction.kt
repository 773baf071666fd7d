/*
 * Opens the cloud-files dialog for a fixed file path on the docs reader activity when invoked.
 */
package pdf.free.pdfreaderfree.reader.pdf.view.lovepdf.ui.reader

import cloud.CloudFilesDialog

class DocsOpenDialogAction(
    private val filePath: String,
    private val activity: LitePdfDocsReaderActivity
) : () -> Unit {

    override fun invoke() {
        CloudFilesDialog.create(true, null, filePath).show(activity.supportFragmentManager)
    }
}
