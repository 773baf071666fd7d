/*
 * Shows a list of stored documents for one tool and acts on the user's choice, where the tool is
 * an integer mode read once from the launch intent. The mode picks the loaded document type, the
 * title, and whether rows are tapped singly or selected in bulk with a confirm button. For mode 4
 * it keeps only files that need a password. The view model drives the loading, conversion-progress
 * and password dialogs through observed state. The adapter is created in setupViews and reached by
 * initData through a null-safe call, so initData loads nothing into the list if it runs before
 * setupViews.
 */
package pdf.free.pdfreaderfree.reader.pdf.view.lovepdf.ui.reader

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.SparseArray
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import androidx.viewbinding.ViewBindings
import app.reader.actions.OpenConvertResultAction
import adapters.DocsAdapter
import ads.AdHelper
import base.BaseActivity
import bindings.ActivityLitePdfToolsBinding
import hf.Analytics
import common.DocRepository
import common.DocType
import app.util.ShareHelper
import dialog.ConfirmDialog
import dialogs.LoadingDialog
import dialogs.LongImageProgressDialog
import app.model.DocItem
import navigation.PdfLockTool
import app.notify.DocTypeUi
import app.notify.ErrorDialogListener
import viewmodel.ToolsViewModel
import com.artifex.mupdf.fitz.Document
import com.artifex.mupdf.fitz.PDFDocument
import com.google.android.material.button.MaterialButton
import com.google.android.material.progressindicator.LinearProgressIndicator
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import pdf.free.pdfreaderfree.reader.pdf.view.lovepdf.db.data.DocEntity
import pdf.free.pdfreaderfree.reader.pdf.view.lovepdf.ui.widget.WrapLayoutLinearLayoutManager
import java.io.File

/**
 * Each mode branch below uses the same integers 1 to 7, and a mode missing from a branch simply
 * does nothing there.
 */
class LitePdfToolsActivity : BaseActivity<ToolsViewModel, ActivityLitePdfToolsBinding>(), View.OnClickListener {

    companion object Launcher {
        /**
         * The mode is stored under "key_mode"; getMode falls back to 1 when the extra is absent,
         * so a launch without it behaves as mode 1.
         */
        fun start(
            context: Context,
            mode: Int
        ) {
            val starter = Intent(context, LitePdfToolsActivity::class.java)
            val intent = starter.putExtra("key_mode", mode)
            context.startActivity(intent)
        }
    }

    /**
     * Null until getMode first reads the intent, after which the cached value is reused.
     */
    private var mode: Int? = null
    private var adapter: DocsAdapter? = null
    /**
     * Non-null only while a conversion is in progress; it is reset to null when the conversion
     * ends, so the next conversion builds a fresh dialog.
     */
    private var progressDialog: LongImageProgressDialog? = null
    private var loadingDialog: LoadingDialog? = null
    /**
     * Used as the fragment tag when the progress dialog is shown.
     */
    private val tag: String = LongImageProgressDialog::class.java.simpleName

    private val viewModel: ToolsViewModel
        get() = viewModel()

    override fun observeViewModel() {
        super.observeViewModel()

        // The pair's first value is the loading flag and its second is handed back to cancel; each
        // true emission builds a new dialog and overwrites the field, and a false one dismisses
        // only the latest dialog.
        viewModel.loading.observe(this) { pair ->
            val loading = pair.first
            if (loading) {
                loadingDialog = LoadingDialog(
                    getString(2131820939),
                    getString(2131820940),
                    true,
                    onDismiss = null,
                    onCancel = {
                        viewModel.cancel(pair.second)
                    }
                ).also {
                    it.show(supportFragmentManager)
                }
            } else {
                loadingDialog?.dismissAllowingStateLoss()
            }
        }

        // Three cases: a state carrying a bitmap closes progress and opens the preview, a finished
        // state without a bitmap just closes progress, and anything else shows or updates the
        // progress dialog.
        viewModel.convertState.observe(this) { state ->
            if (state != null) {
                val preview = state.bitmap
                if (preview != null) {
                    progressDialog?.dismissAllowingStateLoss()
                    progressDialog = null
                    val intent = Intent(this@LitePdfToolsActivity, LitePdfImagePreviewActivity::class.java)
                    startActivity(intent)
                } else if (state.finished) {
                    progressDialog?.dismissAllowingStateLoss()
                    progressDialog = null
                } else {
                    // The emission that creates the dialog only shows it; updateProgress is
                    // applied from the following emission on.
                    val current = progressDialog
                    if (current == null) {
                        val dialog = LongImageProgressDialog()
                        dialog.show(supportFragmentManager, tag)
                        progressDialog = dialog
                    } else {
                        current.updateProgress(state.progress)
                    }
                }
            }
        }

        // The emitted value is not inspected, so any emission rewrites the current loading
        // dialog's message; with no dialog nothing happens, and if the dialog has no context a
        // null message is passed.
        viewModel.cancelling.observe(this) { cancelling ->
            loadingDialog?.let { dialog ->
                dialog.setMessage(dialog.context?.getString(2131821005))
            }
        }

        viewModel.passwordRequired.observe(this) { needsPassword ->
            if (needsPassword == true) {
                val dialog = ConfirmDialog(
                    getString(2131820960),
                    getString(2131820953),
                    ErrorDialogListener(this) { }
                )
                dialog.show(supportFragmentManager)
            }
        }
    }

    /**
     * Looks up each required child in a fixed order and stops at the first missing one; id always
     * holds the id being checked, so the failure names exactly that view. One ConstraintLayout and
     * one ProgressBar are checked for presence but are not passed to the binding.
     */
    override fun createBinding(): ActivityLitePdfToolsBinding {
        val view = layoutInflater.inflate(2131558453, null, false)
        var id = 2131362296
        val button = ViewBindings.findChildViewById<MaterialButton>(view, id)
        if (button != null) {
            id = 2131362304
            val ivBack = ViewBindings.findChildViewById<AppCompatImageView>(view, id)
            if (ivBack != null) {
                id = 2131362539
                val bottomLayout = ViewBindings.findChildViewById<FrameLayout>(view, id)
                if (bottomLayout != null) {
                    id = 2131362818
                    if (ViewBindings.findChildViewById<ConstraintLayout>(view, id) != null) {
                        id = 2131362846
                        val progressLayout = ViewBindings.findChildViewById<LinearLayout>(view, id)
                        if (progressLayout != null) {
                            id = 2131363170
                            if (ViewBindings.findChildViewById<ProgressBar>(view, id) != null) {
                                id = 2131363172
                                val indicator = ViewBindings.findChildViewById<LinearProgressIndicator>(view, id)
                                if (indicator != null) {
                                    id = 2131363215
                                    val recyclerView = ViewBindings.findChildViewById<RecyclerView>(view, id)
                                    if (recyclerView != null) {
                                        id = 2131363376
                                        val tvTitle = ViewBindings.findChildViewById<TextView>(view, id)
                                        if (tvTitle != null) {
                                            id = 2131363403
                                            val tvEmpty = ViewBindings.findChildViewById<TextView>(view, id)
                                            if (tvEmpty != null) {
                                                id = 2131363460
                                                val tvProgress = ViewBindings.findChildViewById<TextView>(view, id)
                                                if (tvProgress != null) {
                                                    return ActivityLitePdfToolsBinding(
                                                        view as ConstraintLayout, button, ivBack, bottomLayout,
                                                        progressLayout, indicator, recyclerView, tvTitle, tvEmpty,
                                                        tvProgress
                                                    )
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null, and id is still the id of that missing view.
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun initData() {
        val items = mutableListOf<DocItem>()
        // The list is filled inside this block and read right after it by the mode branches below.
        DocRepository.runQuery {
            // Mode 7 lists Word files; every other mode, including a null mode, lists PDFs.
            val type = if (getMode() == 7) DocType.WORD else DocType.PDF
            val docs = DocRepository.loadEntities(type)
            docs.forEach { doc ->
                items.add(DocItem(doc, doc.name))
            }
        }
        when (getMode()) {
            // Single-tap modes: no bottom bar, since no confirm step exists.
            1, 3, 6, 7 -> {
                adapter?.setData(items, 7)
                binding.bottomLayout.visibility = View.GONE
                updateEmptyState()
            }

            // Multi-select modes keep the bottom bar; the count starts at 0, so confirm starts
            // disabled.
            2, 5 -> {
                adapter?.run {
                    setData(items, 7)
                    setSelectionMode(true)
                    updateEmptyState()
                }
                updateSelectionCount(0)
            }

            4 -> {
                binding.bottomLayout.visibility = View.GONE
                // An empty list skips the scan and goes straight to the empty state.
                if (items.isNotEmpty()) {
                    // Scan the documents in the background and keep only the password-protected ones
                    lifecycleScope.launch {
                        // The counter shows the index before each file is checked, so with 3 files
                        // it reads 0 / 3, 1 / 3, 2 / 3 and never reaches 3 / 3 before the layout
                        // is hidden.
                        val total = items.size
                        binding.progressLayout.visibility = View.VISIBLE
                        binding.progressIndicator.max = total
                        val locked = withContext(Dispatchers.IO) {
                            val list = mutableListOf<DocItem>()
                            items.forEachIndexed { index, item ->
                                withContext(Dispatchers.Main) {
                                    binding.progressIndicator.progress = index
                                    binding.tvProgress.text = "$index / $total"
                                }

                                var lock = false
                                val file = File(item.doc.path)
                                // Any failure to open or inspect a file leaves lock false, so
                                // unreadable files are dropped from the list rather than stopping
                                // the scan.
                                try {
                                    val document = Document.openDocument(file.path)
                                    if (document != null) {
                                        if (document is PDFDocument) {
                                            document.enableJournal()
                                        }
                                        val pageCount = document.countPages()
                                        SparseArray<Any>(pageCount)
                                    }
                                    // Only files reporting that a password is needed are kept for
                                    // this tool.
                                    lock = document.needsPassword()
                                    // Releases the native document before moving on to the next
                                    // file.
                                    document.destroy()
                                } catch (e: Throwable) {
                                    e.printStackTrace()
                                }
                                if (lock) {
                                    list.add(item)
                                }
                            }
                            list
                        }
                        // Runs on the main thread after the IO block returns, replacing the list
                        // with the locked subset.
                        adapter?.setData(locked, 7)
                        updateEmptyState()
                        binding.progressLayout.visibility = View.GONE
                    }
                } else {
                    updateEmptyState()
                }
            }
        }
    }

    /**
     * Wires clicks, builds the list and its adapter, and sets the title for the single-tap modes.
     */
    override fun setupViews(savedInstanceState: Bundle?) {
        binding.run {
            ivBack.setOnClickListener(this@LitePdfToolsActivity)
            btnConfirm.setOnClickListener(this@LitePdfToolsActivity)

            recyclerView.run {
                setItemViewCacheSize(7)
                setHasFixedSize(true)
                val animator = itemAnimator as SimpleItemAnimator
                // With change animations off, notifyItemChanged on deselection redraws rows in
                // place instead of cross-fading them.
                animator.supportsChangeAnimations = false
                val context = context
                val layoutManager = WrapLayoutLinearLayoutManager()
                recyclerView.layoutManager = layoutManager
                val listener = object : DocsAdapter.Listener {
                    // Each selection change recomputes the title and the confirm button's enabled
                    // state.
                    override fun onSelectionChanged(count: Int) {
                        this@LitePdfToolsActivity.updateSelectionCount(count)
                    }

                    override fun onItemClick(item: DocEntity) {
                        val activity = this@LitePdfToolsActivity
                        // Modes 2 and 5 have no branch here, so a tap there reaches no action from
                        // this listener.
                        when (activity.getMode()) {
                            1 -> {
                                DocTypeUi.show(
                                    activity,
                                    activity.supportFragmentManager,
                                    item,
                                    "tool"
                                )
                            }

                            3 -> {
                                PdfLockTool.open(
                                    activity,
                                    activity.supportFragmentManager,
                                    item.path,
                                    false,
                                    "tool"
                                )
                            }

                            // This branch and mode 3 differ only in the boolean passed to
                            // PdfLockTool.open.
                            4 -> {
                                PdfLockTool.open(
                                    activity,
                                    activity.supportFragmentManager,
                                    item.path,
                                    true,
                                    "tool"
                                )
                            }

                            6 -> {
                                // Starts the conversion with an empty password; progress and the
                                // preview arrive through convertState.
                                activity.openPdfPreview(item.path, "")
                                Analytics.logEvent("convert_image_way", "tool")
                            }

                            7 -> {
                                val path = item.path
                                Analytics.logEvent("word_2_pdf_way", "tool")
                                // The conversion result action for this path is handed to
                                // AdHelper.showThen together with three fixed string keys.
                                AdHelper.showThen(
                                    activity,
                                    "convert_pdf_1",
                                    "convert_pdf_2",
                                    "convert_pdf",
                                    OpenConvertResultAction(path, activity)
                                )
                            }
                        }
                    }

                    override fun onItemLongClick(item: DocEntity, selected: Boolean) {

                    }

                    override fun onItemAction(item: DocEntity, index: Int) {

                    }
                }
                // Stored in the field so initData, updateEmptyState and onClick can reach the same
                // instance.
                val adapter = DocsAdapter(this@LitePdfToolsActivity, 7, listener)
                this@LitePdfToolsActivity.adapter = adapter
                recyclerView.adapter = adapter
            }

            // Modes 2 and 5 get their title from updateSelectionCount instead, which writes the
            // selection count.
            when (getMode()) {
                1 -> {
                    tvTitle.setText(2131821142)
                }

                3 -> {
                    tvTitle.setText(2131821137)
                }

                4 -> {
                    tvTitle.setText(2131821143)
                }

                6 -> {
                    tvTitle.setText(2131821139)
                }

                7 -> {
                    tvTitle.setText(2131821144)
                }
            }

        }
    }

    /**
     * A missing adapter counts as empty, so the empty text shows and the list hides.
     */
    fun updateEmptyState() {
        val empty = (adapter?.itemCount ?: 0) == 0
        binding.tvEmpty.visibility = if (empty) View.VISIBLE else View.GONE
        binding.recyclerView.visibility = if (empty) View.GONE else View.VISIBLE
    }

    /**
     * Launched on the view model's scope on the IO dispatcher, so the work is tied to the view
     * model's lifetime rather than the activity's; page 0 is passed as the starting page.
     */
    fun openPdfPreview(path: String, password: String) {
        val model = viewModel
        model.viewModelScope.launch(Dispatchers.IO) {
            model.convertPdf(path, 0, password)
        }
    }

    /**
     * Read lazily and cached; with no intent or no extra the mode is 1, so after the first call
     * the result is never null.
     */
    fun getMode(): Int? {
        if (mode == null) {
            val launchIntent = intent
            mode = if (launchIntent != null) {
                launchIntent.getIntExtra("key_mode", 1)
            } else 1
        }
        return mode
    }

    /**
     * Writes the count into the title and enables confirm once enough rows are picked: mode 2
     * needs 2, other modes need 1. For example, mode 2 with 1 row stays disabled, while mode 5
     * with 1 row is enabled.
     */
    fun updateSelectionCount(num: Int) {
        val binding = binding
        val label = getString(2131821064, num.toString())
        val text = binding.tvTitle
        text.text = label
        val mode = getMode()
        var needed = 1
        if (mode != null && mode == 2) {
            needed = 2
        }
        val enable = num >= needed
        binding.btnConfirm.isEnabled = enable
    }

    override fun onClick(view: View) {
        val binding = binding
        val clicked = view
        // Back closes the screen and returns early, so the confirm branch is never evaluated for
        // it.
        if (clicked == binding.ivBack) {
            finish()
            return
        }
        if (view == binding.btnConfirm) {
            // Only modes 2 and 5 act on confirm; in any other mode the button does nothing here.
            when (getMode()) {
                2 -> {
                    val adapter = adapter
                    if (adapter != null) {
                        // Ids are collected in the order the adapter returns the selected items
                        // and passed on as a long array under "key_ids".
                        val items = adapter.selectedItems()
                        val mapped = ArrayList<Long>(items.size)
                        var i = 0
                        val size = items.size
                        while (i < size) {
                            val entity = items[i]
                            val element = entity
                            val id = element.doc.id
                            mapped.add(id)
                            i++
                        }
                        val ids = mapped.toLongArray()
                        val nextActivity =
                            Intent(this@LitePdfToolsActivity, LitePdfMergeActivity::class.java)
                        val next = nextActivity.putExtra("key_ids", ids)
                        val withFrom = next.putExtra("key_from", "tool")
                        startActivity(withFrom)
                        val docsAdapter = this.adapter
                        if (docsAdapter != null) {
                            // Clear the selection and refresh the rows that were selected
                            docsAdapter.items.forEachIndexed { index, item ->
                                if (item.selected) {
                                    item.selected = false
                                    docsAdapter.notifyItemChanged(index)
                                }
                            }
                            // The title and confirm follow the cleared selection.
                            updateSelectionCount(0)
                        }
                    }
                }

                5 -> {
                    val adapter = adapter
                    if (adapter != null) {
                        // Each selected document is turned into a File from its stored path, and
                        // the whole batch is shared in one call; unlike mode 2, the selection is
                        // left in place afterwards.
                        val items = adapter.selectedItems()
                        val mapped = mutableListOf<File>()
                        for (i in items.indices) {
                            val entity = items[i]
                            val element = entity
                            mapped.add(File(element.doc.path))
                        }
                        ShareHelper.share(this@LitePdfToolsActivity, mapped)
                    }
                }
            }
        }
    }
}
