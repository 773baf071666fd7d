/*
 * Handles the choice made in a document actions dialog: converting to a long image, printing,
 * sharing, saving or showing details, keyed on the chosen item's resource id. The long image,
 * print and save branches run their task objects as suspend blocks in the view model's scope on
 * the IO dispatcher, so they outlive this dialog. The share and details branches work only from
 * the stored DocEntity. The save branch works from the activity's own file URI and state. Every
 * branch ends with the dialog dismissed, and an id that matches no branch only dismisses it.
 */
package app.reader.actions

import android.content.DialogInterface
import android.os.Bundle
import androidx.lifecycle.viewModelScope
import app.dialogs.DetailsDialog
import app.docsource.DocSource
import app.docsource.FileDocSource
import app.notify.ErrorDialogListener
import app.printing.LongImageExportTask
import app.printing.SaveAndPrintCoroutine
import app.printing.SaveDocumentTask
import app.uri.UriColumns
import com.blankj.utilcode.util.UriUtils
import hf.Analytics
import app.util.ShareHelper
import app.util.UriDocSource
import com.blankj.utilcode.util.ToastUtils
import dialog.ConfirmDialog
import dialogs.LongImageProgressDialog
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import ll.LocalFileItem
import pdf.free.pdfreaderfree.reader.pdf.view.lovepdf.R
import pdf.free.pdfreaderfree.reader.pdf.view.lovepdf.db.data.DocEntity
import pdf.free.pdfreaderfree.reader.pdf.view.lovepdf.ui.reader.LitePdfPDFReaderActivity
import java.io.File
import java.util.Collections
import kotlin.jvm.internal.Ref

internal class DocumentActionClickListener(
    private val doc: DocEntity,
    private val activity: LitePdfPDFReaderActivity,
) : DialogInterface.OnClickListener {

    /**
     * which is compared against menu item ids rather than the usual dialog button constants, so
     * the caller must pass the clicked item's id.
     */
    override fun onClick(dialog: DialogInterface, which: Int) {
        when (which) {
            R.id.print -> {
                Analytics.logEvent("convert_long_image_click")
                val fm = activity.supportFragmentManager
                val convertDialog = LongImageProgressDialog()
                // The progress dialog is shown before the export starts; ConvertImageCallback
                // receives it along with the activity as the task's continuation.
                convertDialog.show(fm)

                val viewModel = activity.viewModel()
                val act = activity
                val currentPage = act.currentPage
                val continuation = ConvertImageCallback(convertDialog, act)
                val scope = viewModel.viewModelScope
                // An empty holder passed into the export task, which it can fill while it runs.
                val instance = Ref.ObjectRef<Any?>()
                // the export task is itself the suspend block run on the IO dispatcher
                scope.launch(
                    Dispatchers.IO,
                    block = LongImageExportTask(viewModel, currentPage, continuation, instance, null)
                )
            }

            R.id.print_doc -> {
                val viewModel = activity.viewModel()
                // SaveAndPrintCoroutine is cast to the suspend-block type so it can be handed to
                // launch directly; it gets the file built from the document's stored path.
                viewModel.viewModelScope.launch(
                    Dispatchers.IO,
                    block = SaveAndPrintCoroutine(LocalFileItem(File(doc.path)), viewModel, activity, null)
                        as (suspend CoroutineScope.() -> Unit)
                )
            }

            R.id.share -> {
                val path = File(doc.path)
                // Shares a one-element list holding the file at the document's path.
                val list = Collections.singletonList(path)
                ShareHelper.share(activity, list)
            }

            R.id.save_docs -> {
                // With no DocEntity on the activity, the save branch does nothing at all, not even
                // the failure dialog.
                val hasDoc = activity.docEntity != null
                var saved = false
                if (hasDoc) {
                    val uri = activity.fileUri
                    if (uri != null) {
                        val scheme = uri.scheme
                        val isFile = "file".equals(scheme, ignoreCase = true)
                        // A file-scheme URI is mapped back to a File. Content and other URIs are
                        // wrapped with the display name looked up from the content resolver's
                        // _display_name column.
                        val source: DocSource = if (isFile) {
                            val file = UriUtils.uri2File(uri)
                            FileDocSource(file)
                        } else {
                            val name = UriColumns.query(activity, uri, "_display_name")
                            UriDocSource(activity, uri, name)
                        }

                        val vm = activity.viewModel()
                        val canSave = vm.canSave
                        // When saving isn't allowed, only a toast is shown and no task is
                        // launched.
                        if (canSave) {
                            val scope = vm.viewModelScope
                            scope.launch(
                                Dispatchers.IO,
                                block = SaveDocumentTask(source, vm, activity, null)
                            )
                        } else {
                            val res = activity.resources
                            val msg = res.getString(R.string.doc_save_permission_deny)
                            ToastUtils.showShort(msg)
                        }
                        // This is set whether or not the save was launched, so the failure dialog
                        // below appears only when the activity has no file URI.
                        saved = true
                    }
                    if (!saved) {
                        val fm = activity.supportFragmentManager
                        val title = activity.getString(R.string.doc_save_fail_tip_title)
                        val message = activity.getString(R.string.doc_save_fail_tip_message)
                        // The empty lambda means confirming the error dialog adds no further
                        // action to the listener.
                        val action = ErrorDialogListener(activity) {}
                        val confirm = ConfirmDialog(title, message, action)
                        confirm.show(fm)
                    }
                }
            }

            R.id.detail -> {
                val docType = doc.docType
                val path = doc.path
                val fileName = doc.name
                val date = doc.date
                val size = doc.size
                val fragment = DetailsDialog()
                val args = Bundle()
                // A null docType is stored as a null string, and date and size go in as longs
                // under the keys DetailsDialog reads back.
                val typeName = docType?.name
                args.putString("docType", typeName)
                args.putString("path", path)
                args.putString("fileName", fileName)
                args.putLong("lastDate", date)
                args.putLong("size", size)
                fragment.setArguments(args)
                fragment.show(activity.supportFragmentManager)
            }
        }
        // Dismissal happens after every branch, including ids that match none of them.
        dialog.dismiss()
    }
}
