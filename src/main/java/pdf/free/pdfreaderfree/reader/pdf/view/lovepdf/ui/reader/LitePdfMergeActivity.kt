/*
 * Merges the documents whose ids arrive in the key_ids extra into one new PDF, keeping the extra's
 * order. onCreate loads each id from the document table into docs, which the list adapter shares,
 * and merging is enabled only when two or more documents are found. Confirming asks for an output
 * name, checks it with OutputStorage and starts mergePdfFilesJob. The public steps openDocuments,
 * setControlsEnabled and mergeDocuments collect passwords and open the files, lock the screen
 * while the merge runs, and write and report the result. A failed merge closes the documents,
 * deletes any partial output and shows an error dialog; a successful one shows a toast with the
 * name and closes.
 */
package pdf.free.pdfreaderfree.reader.pdf.view.lovepdf.ui.reader

import android.icu.text.SimpleDateFormat
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.dispatch.DispatchRunnable
import app.notify.ErrorDialogListener
import app.reader.actions.PdfPasswordCollector
import app.reader.actions.mergePdfFilesJob
import app.reader.actions.mergePdfToUriJob
import app.ui.dialog.PasswordDialog
import app.util.OutputStorage
import com.blankj.utilcode.util.ToastUtils
import com.google.android.material.button.MaterialButton
import com.tom_roush.pdfbox.android.PDFBoxResourceLoader
import com.tom_roush.pdfbox.io.IOUtils
import com.tom_roush.pdfbox.pdmodel.PDDocument
import dialog.ConfirmDialog
import hf.Analytics
import java.io.File
import java.util.Locale
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import pdf.free.pdfreaderfree.reader.pdf.view.lovepdf.R
import pdf.free.pdfreaderfree.reader.pdf.view.lovepdf.db.AppDatabase
import pdf.free.pdfreaderfree.reader.pdf.view.lovepdf.db.data.DocEntity

/**
 * The merge screen: lists the documents of the extra "key_ids" (in that order), asks for the output name
 * and merges every page of them, in list order, into one new PDF. "key_from" says where it was opened.
 */
class LitePdfMergeActivity : AppCompatActivity(), View.OnClickListener {

    /**
     * Shared with the adapter by reference, so adding documents and notifying is enough to show
     * them. The order follows key_ids.
     */
    private val docs = ArrayList<DocEntity>()
    private lateinit var list: RecyclerView
    private lateinit var confirm: MaterialButton
    private lateinit var progress: ProgressBar

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_merge)
        // PdfBox-Android needs its resources loaded before any document is opened.
        PDFBoxResourceLoader.init(this)
        list = findViewById(R.id.merge_list)
        confirm = findViewById(R.id.merge_confirm)
        progress = findViewById(R.id.merge_progress)
        findViewById<View>(R.id.merge_back).setOnClickListener(this)
        confirm.setOnClickListener(this)
        list.layoutManager = LinearLayoutManager(this)
        list.adapter = MergeListAdapter(docs)
        Analytics.logEvent("enter_merge_page", intent.getStringExtra("key_from"))
        // A missing extra gives an empty array, which leaves the merge button off.
        val ids = intent.getLongArrayExtra("key_ids") ?: LongArray(0)
        lifecycleScope.launch {
            val dao = AppDatabase.getInstance().docDao()
            for (id in ids) {
                // Ids with no row are skipped, so the list can be shorter than the extra.
                dao.findById(id)?.let { docs.add(it) }
            }
            list.adapter?.notifyDataSetChanged()
            // Example: three ids, one of them no longer in the table, leave two documents, which
            // is still enough to merge.
            confirm.isEnabled = docs.size >= 2
            // The first-run guide points at the first file of the list (once).
            list.post(DispatchRunnable(12, this@LitePdfMergeActivity, list))
        }
    }

    override fun onClick(view: View) {
        if (view.id == R.id.merge_back) {
            finish()
        } else if (view.id == R.id.merge_confirm) {
            askOutputName()
        }
    }

    private fun askOutputName() {
        // The default name is the merge title, an underscore and the current time as 14 digits
        // from year to second. The English locale keeps those digits ASCII on any device.
        val stamp = SimpleDateFormat("yyyyMMddHHmmss", Locale.ENGLISH).format(System.currentTimeMillis())
        PasswordDialog(
            getString(R.string.merge_pdf_title),
            positiveText = getString(R.string.ok),
            fileName = getString(R.string.merge_file_title) + "_" + stamp,
            listener = object : PasswordDialog.Listener {
                override fun onPasswordAction(dialog: PasswordDialog, id: Int, input: String) {
                    if (id == R.id.dialog_confirm_yes) {
                        // Surrounding spaces are dropped, and a blank name keeps the dialog open
                        // with no message.
                        val name = input.trim()
                        if (name.isEmpty()) return
                        // A name already taken keeps the dialog open and shows the exists message.
                        if (OutputStorage.isTaken(this@LitePdfMergeActivity, name)) {
                            dialog.showMessage(getString(R.string.file_name_exists))
                            return
                        }
                        dialog.dismiss()
                        // Paths are taken from docs at confirm time in list order, which becomes
                        // the page order of the result.
                        val files = docs.map { File(it.path) }
                        lifecycleScope.launch { mergePdfFilesJob(files, name) }
                    } else if (id == R.id.dialog_confirm_no) {
                        dialog.dismiss()
                    }
                }

                override fun onDialogButton(dialog: DialogFragment, which: Int) = Unit

                override fun onDismiss(dialog: DialogFragment) = Unit
            },
        ).show(supportFragmentManager)
    }

    /** Turns the list and the merge button off (with the progress shown) while a merge runs. */
    fun setControlsEnabled(enabled: Boolean) {
        // Re-enabling still needs at least two documents.
        confirm.isEnabled = enabled && docs.size >= 2
        list.isEnabled = enabled
        progress.visibility = if (enabled) View.GONE else View.VISIBLE
    }

    /**
     * Opens [files] with the passwords the user gives for the locked ones. Null when one can't be opened,
     * empty when the user gave up on a password.
     */
    suspend fun openDocuments(files: List<File>): List<PDDocument>? {
        // A null result from the collector is passed on as null.
        val collected = PdfPasswordCollector(files, this).collect() ?: return null
        // Fewer pairs than files means some file got no password. The empty list keeps that case
        // apart from the null of a failed open.
        if (collected.size < files.size) return emptyList()
        return withContext(Dispatchers.IO) {
            val opened = ArrayList<PDDocument>()
            try {
                for ((file, password) in collected) {
                    val document = PDDocument.load(file, password)
                    // Marks each loaded document to have its encryption dropped when saved, so
                    // pages from locked files can go into the output.
                    document.isAllSecurityToBeRemoved = true
                    opened.add(document)
                }
                opened
            } catch (e: Exception) {
                e.printStackTrace()
                // On the first failure, every document opened so far is closed, because the caller
                // receives none of them.
                opened.forEach { IOUtils.closeQuietly(it) }
                null
            }
        }
    }

    /** Writes [docs] into the new PDF [outputName], then says how it went. */
    suspend fun mergeDocuments(docs: List<PDDocument>, outputName: String) {
        // mergePdfToUriJob stores the output uri here, so the catch can delete a partly written
        // file even though the call threw.
        val resultUri = Ref.ObjectRef<Uri?>()
        val merged = withContext(Dispatchers.IO) {
            try {
                contentResolver.mergePdfToUriJob(outputName, resultUri, docs.toMutableList())
                true
            } catch (e: Exception) {
                e.printStackTrace()
                docs.forEach { IOUtils.closeQuietly(it) }
                // Only a uri with a path leads to a delete, of the file at that path.
                resultUri.element?.path?.let { File(it).delete() }
                false
            }
        }
        // Logged on the main thread after the IO work, for both outcomes.
        Analytics.logEvent("merge_pdf_result", if (merged) "success" else "fail")
        if (merged) {
            ToastUtils.showShort(getString(R.string.merge_pdf_saved, outputName))
            finish()
        } else {
            ConfirmDialog(
                getString(R.string.failed),
                getString(R.string.merge_pdf_failed),
                ErrorDialogListener(this),
            ).show(supportFragmentManager)
        }
    }

    private class MergeListAdapter(private val docs: List<DocEntity>) : RecyclerView.Adapter<MergeListAdapter.Holder>() {

        class Holder(view: View) : RecyclerView.ViewHolder(view) {
            val name: TextView = view.findViewById(R.id.merge_item_name)
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder =
            Holder(LayoutInflater.from(parent.context).inflate(R.layout.item_merge_file, parent, false))

        override fun getItemCount(): Int = docs.size

        override fun onBindViewHolder(holder: Holder, position: Int) {
            // Example: a first document named Report shows as "1. Report"; numbering starts at 1
            // in merge order.
            holder.name.text = "${position + 1}. ${docs[position].name}"
        }
    }
}
