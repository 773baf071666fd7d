/*
 * Shows the result of a stored scan: the document's name and path, with buttons to open it as a
 * PDF, rename it, share it or close. The view model holds the path and a display name. initData
 * fills them from the intent only while the path is still empty, so a view model that survives
 * recreation keeps a name the user changed. The display name observer rewrites both labels, so any
 * update to the name also refreshes the shown path. The binding is a hand-built ViewBinding over
 * the layout's views.
 */
package pdf.free.pdfreaderfree.reader.pdf.view.lovepdf.ui.reader

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import app.notify.DocumentOpener
import app.printing.ScanViewModel
import app.reader.actions.ScannerResultDialogListener
import app.ui.dialog.PasswordDialog
import app.util.ShareHelper
import base.BaseActivity
import com.blankj.utilcode.util.FileUtils
import java.io.File
import pdf.free.pdfreaderfree.reader.pdf.view.lovepdf.R

/**
 * Shown after a scan was stored: the new document's name and place, and buttons to open, rename
 * (through ScannerResultDialogListener and DocFileRenamer), share or close. Extras: kYgfSWsx is the
 * file's path, xnvsYLtP its id in the document list.
 */
class LitePdfDocScannerResultActivity :
    BaseActivity<ScanViewModel, LitePdfDocScannerResultActivity.ScannerResultBinding>() {

    /**
     * Each id has to exist in activity_scanner_result with the matching view type, or building the
     * binding fails.
     */
    override fun createBinding(): ScannerResultBinding {
        val root = layoutInflater.inflate(R.layout.activity_scanner_result, null, false) as LinearLayout
        return ScannerResultBinding(
            root,
            root.findViewById(R.id.scan_result_name),
            root.findViewById(R.id.scan_result_path),
            root.findViewById(R.id.scan_result_open),
            root.findViewById(R.id.scan_result_rename),
            root.findViewById(R.id.scan_result_share),
            root.findViewById(R.id.scan_result_done)
        )
    }

    override fun setupViews(savedInstanceState: Bundle?) {
        binding.openButton.setOnClickListener {
            // The path is read at tap time, not at setup, so a path changed later in the view
            // model is the one opened.
            val open = Intent(Intent.ACTION_VIEW).setDataAndType(Uri.fromFile(File(viewModel().path)), "application/pdf")
            DocumentOpener.open(this, supportFragmentManager, open, false)
        }
        binding.renameButton.setOnClickListener {
            // The password dialog serves as a name input, prefilled with the current display name,
            // and ScannerResultDialogListener receives the result.
            PasswordDialog(
                title = getString(R.string.scan_result_rename_title),
                fileName = viewModel().displayName.value,
                positiveText = getString(R.string.scan_result_rename_save),
                listener = ScannerResultDialogListener(this)
            ).show(supportFragmentManager, "rename")
        }
        binding.shareButton.setOnClickListener {
            // Like open, this reads the view model's path at tap time.
            ShareHelper.share(this, listOf(File(viewModel().path)))
        }
        binding.doneButton.setOnClickListener { finish() }
    }

    override fun initData() {
        val viewModel = viewModel()
        if (viewModel.path.isEmpty()) {
            // A missing extra leaves the path empty.
            viewModel.path = intent?.getStringExtra("kYgfSWsx") ?: ""
            // Example: a path ending in scan_01.pdf shows the name scan_01.
            viewModel.displayName.value = FileUtils.getFileNameNoExtension(viewModel.path)
        }
    }

    override fun observeViewModel() {
        viewModel().displayName.observe(this) { name ->
            binding.nameView.text = name
            binding.pathView.text = viewModel().path
        }
    }

    class ScannerResultBinding(
        private val root: LinearLayout,
        val nameView: TextView,
        val pathView: TextView,
        val openButton: Button,
        val renameButton: Button,
        val shareButton: Button,
        val doneButton: Button,
    ) : androidx.viewbinding.ViewBinding {
        /**
         * Returns the inflated LinearLayout in which all the other views were found.
         */
        override fun getRoot(): View = root
    }
}
