/*
 * Lists the signed-in user's cloud files and lets each one be downloaded, shared or deleted, with
 * an upload button that leads to the local file picker. The view model holds the shared state.
 * onResume and delete set its loading flag and start background work on its scope. The observers
 * set up in observeViewModel then push the loading flag, the file list and one-off messages into
 * the views. Each row's buttons call the activity's private download, share and delete methods
 * through the inner adapter.
 */
package pdf.free.pdfreaderfree.reader.pdf.view.lovepdf.ui.cloud

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.cloud.ui.CloudFilesDialogListener
import app.tasks.ClickDebouncer
import base.BaseActivity
import cloud.CloudFilesDialog
import cloudfile.CloudFileEntity
import com.blankj.utilcode.util.ToastUtils
import databinding.CloudFilesBinding
import hf.Analytics
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import pdf.free.pdfreaderfree.reader.pdf.view.lovepdf.R
import util.SizeFormatter
import viewmodels.CloudFilesTask
import viewmodels.CloudFilesViewModel

/**
 * The signed-in user's cloud space: its files, each to download, share or delete, and an upload button
 * that picks local files. Opened with the page source in PAGE_SOURCE.
 */
class LitePdfCloudFilesActivity : BaseActivity<CloudFilesViewModel, CloudFilesBinding>(), View.OnClickListener {

    /**
     * Created once with the activity; the files observer replaces its list whole and never edits
     * it in place.
     */
    private val adapter = FilesAdapter()

    override fun createBinding(): CloudFilesBinding =
        CloudFilesBinding.bind(layoutInflater.inflate(R.layout.activity_cloud_files, null, false))

    override fun setupViews(savedInstanceState: Bundle?) {
        // Registered in setupViews, so every CloudFilesDialog this fragment manager attaches gets
        // a listener bound to the current activity, including one the fragment manager re-creates.
        supportFragmentManager.addFragmentOnAttachListener { _, fragment ->
            if (fragment is CloudFilesDialog) fragment.listener = CloudFilesDialogListener(this)
        }
        binding.backImage.setOnClickListener(this)
        binding.uploadButton.setOnClickListener(this)
        binding.fileList.layoutManager = LinearLayoutManager(this)
        binding.fileList.adapter = adapter
    }

    override fun initData() {
        // A missing page source extra passes null with the event.
        Analytics.logEvent("enter_cloud_page_source", intent.getStringExtra(PAGE_SOURCE))
    }

    override fun observeViewModel() {
        // A null loading value counts as not loading.
        viewModel().loading.observe(this) { setLoading(it == true) }
        viewModel().files.observe(this) { files ->
            adapter.files = files
            // The whole list is rebound because each update hands over a new list.
            adapter.notifyDataSetChanged()
            // The empty text shows only when the received list has no files.
            binding.emptyText.visibility = if (files.isEmpty()) View.VISIBLE else View.GONE
        }
        viewModel().message.observe(this) { message ->
            if (message != null) {
                ToastUtils.showShort(message)
                // Resetting to null after the toast stops LiveData from delivering the same
                // message again when the observer is re-attached, such as after rotation.
                viewModel().message.value = null
            }
        }
    }

    /** The list is read again each time the screen shows, so files uploaded meanwhile appear. */
    override fun onResume() {
        super.onResume()
        val model = viewModel()
        // Set on the main thread before the task starts, so the loading state shows at once.
        model.loading.value = true
        // The list task runs on the IO dispatcher in the view model's scope, so it outlives a
        // configuration change and is cancelled only when the view model is cleared.
        model.viewModelScope.launch(Dispatchers.IO) { CloudFilesTask(model).invoke(this) }
    }

    override fun onClick(v: View?) {
        // Taps the debouncer blocks are dropped, so a double tap can't finish twice or open two
        // upload screens.
        if (ClickDebouncer.isBlocked()) return
        when (v) {
            binding.backImage -> finish()
            binding.uploadButton -> startActivity(Intent(this, LitePdfCloudLocalFilesActivity::class.java))
        }
    }

    private fun download(file: CloudFileEntity) {
        // Clearing first leaves exactly this one file pending, whatever an earlier download left
        // there.
        viewModel().pendingDownloads.clear()
        viewModel().pendingDownloads.add(file)
        ShowCloudFilesDialogAction(arrayListOf(file), this).invoke()
    }

    private fun delete(file: CloudFileEntity) {
        val model = viewModel()
        model.loading.value = true
        model.viewModelScope.launch(Dispatchers.IO) {
            // postValue is needed because this runs on an IO thread. A failed delete shows the
            // transfer-failed message.
            if (!model.delete(file)) model.message.postValue(R.string.cloud_transfer_failed)
            // The list is refreshed whether or not the delete succeeded.
            model.refresh()
        }
    }

    private fun share(file: CloudFileEntity) {
        // The file travels as an extra under CLOUD_FILE_ENTITY_TAG, so CloudFileEntity has to be
        // storable in an Intent.
        startActivity(Intent(this, LitePdfCloudShareActivity::class.java).putExtra("CLOUD_FILE_ENTITY_TAG", file))
    }

    private inner class FilesAdapter : RecyclerView.Adapter<FilesAdapter.Holder>() {
        var files: List<CloudFileEntity> = emptyList()

        inner class Holder(view: View) : RecyclerView.ViewHolder(view) {
            val name: TextView = view.findViewById(R.id.tv_cloud_file_name)
            val size: TextView = view.findViewById(R.id.tv_cloud_file_size)
            val downloadButton: View = view.findViewById(R.id.btn_cloud_download)
            val shareButton: View = view.findViewById(R.id.btn_cloud_share)
            val deleteButton: View = view.findViewById(R.id.btn_cloud_delete)
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder =
            Holder(LayoutInflater.from(parent.context).inflate(R.layout.item_cloud_file, parent, false))

        override fun getItemCount(): Int = files.size

        override fun onBindViewHolder(holder: Holder, position: Int) {
            val file = files[position]
            holder.name.text = file.fileName
            holder.size.text = SizeFormatter.format(file.size)
            // Listeners are set on every bind and capture the file at this position, so a recycled
            // holder acts on the row it now shows.
            holder.downloadButton.setOnClickListener { download(file) }
            holder.shareButton.setOnClickListener { share(file) }
            holder.deleteButton.setOnClickListener { delete(file) }
        }
    }

    companion object {
        /**
         * Extra key whose value is logged with the enter event.
         */
        const val PAGE_SOURCE = "PAGE_SOURCE"
    }
}
