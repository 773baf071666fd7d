/*
 * Lets the user pick PDF pages from a thumbnail list and split them into a new file. Clicks drive
 * the flow: select-all toggles every adapter item, confirm gathers the selected page numbers into
 * a name dialog whose SplitNameListener carries them on, and back defers to the host's
 * SplitFileCallback. The companion holds static helpers for enabling the controls, asking for
 * storage permission and starting the split. startPdfCopy reads the source URI from the fragment
 * arguments and launches SplitFileCoroutine in the fragment's lifecycle scope. The adapter and
 * thumbnail holder are not assigned in this class; the fragment only reads them and clears the
 * thumbnail cache when its view goes away.
 */
package pdf.free.pdfreaderfree.reader.pdf.view.lovepdf.ui.reader

import android.content.Context
import android.icu.text.SimpleDateFormat
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import base.ObserverFragment
import com.blankj.utilcode.util.ToastUtils
import databinding.SplitFileBinding
import decoration.SpacingItemDecoration
import kotlinx.coroutines.launch
import app.ui.dialog.PasswordDialog
import app.notify.NotificationHelper
import pdf.free.pdfreaderfree.reader.pdf.view.lovepdf.ApplicationLitePdf
import pdf.free.pdfreaderfree.reader.pdf.view.lovepdf.R
import render.ThumbnailHolder
import app.reader.actions.SplitNameListener
import app.reader.actions.SplitFileCoroutine
import thumbnail.PageThumbnailAdapter
import hf.Analytics
import app.util.OutputStorage
import java.util.Locale

class SplitFileFragment : ObserverFragment<SplitFileBinding>(), View.OnClickListener {

    /**
     * Picked up from the host context in onAttach when the host implements it. It supplies the
     * back action and the source PDF name used by startPdfCopy.
     */
    interface SplitFileCallback {
        fun onCancel()

        fun getPdfName(): String
    }

    /**
     * Not assigned in this class; while it is null, select-all and confirm change no pages.
     */
    var adapter: PageThumbnailAdapter? = null
    var thumbnailHolder: ThumbnailHolder? = null
    var callback: SplitFileCallback? = null
    /**
     * Set in onResume and read in onPause to measure how long the page was visible.
     */
    var resumeTime: Long = 0

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?, attachToParent: Boolean): SplitFileBinding {
        // Inflates with a null parent, so container and attachToParent are ignored.
        return SplitFileBinding.inflate(inflater, null, false)
    }

    override fun onViewCreated(savedInstanceState: Bundle?) {
        val spacingPx = getResources().getDimensionPixelSize(R.dimen.spacing_dp_24)
        val binding = this.binding
        if (binding != null) {
            binding.btnConfirm.setOnClickListener(this)
            binding.btnBack.setOnClickListener(this)
            binding.btnSelectAll.setOnClickListener(this)
            val context = activity
            // A span count of 1 lays the thumbnails out in a single column.
            val layoutManager = GridLayoutManager(context, 1)
            val recyclerView = binding.recyclerView
            recyclerView.setLayoutManager(layoutManager)
            recyclerView.addItemDecoration(SpacingItemDecoration(spacingPx))
            // The loading layout is only shown here; nothing in this class hides it.
            binding.loadingLayout.visibility = View.VISIBLE
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // If the host does not implement the callback, the field stays null and the back button
        // does nothing.
        if (context is SplitFileCallback) {
            this.callback = context
        }
    }

    override fun onClick(view: View) {
        val binding = this.binding
        if (binding != null) {
            if (view == binding.btnBack) {
                val callback = this.callback
                if (callback != null) {
                    callback.onCancel()
                    return
                }
                return
            }
            val imageViewAllSelect = binding.btnSelectAll
            val isSelectAll = view == imageViewAllSelect
            val imageViewConfirm = binding.btnConfirm
            if (isSelectAll) {
                // The new state is the opposite of the button's current one. With 12 pages and the
                // button unselected, selectedCount becomes 12 and every item is selected; clicking
                // again sets the count to 0 and clears every item.
                val selectAll = !imageViewAllSelect.isSelected
                val adapter = this.adapter
                if (adapter != null) {
                    adapter.selectedCount = if (selectAll) adapter.totalCount else 0
                    for (pageItem in adapter.items) {
                        pageItem.isSelected = selectAll
                    }
                    adapter.notifyDataSetChanged()
                }
                // Confirm is enabled only after select-all and disabled after clearing, whatever
                // individual selections existed before.
                imageViewConfirm.isEnabled = selectAll
                imageViewAllSelect.setSelected(selectAll)
                return
            }
            if (view == imageViewConfirm) {
                val adapter = this.adapter
                if (adapter != null) {
                    // Page numbers are collected in adapter order, so the list follows the
                    // thumbnail order.
                    val pages = ArrayList<Int>()
                    for (pageItem in adapter.items) {
                        if (pageItem.isSelected) {
                            pages.add(pageItem.pageNumber)
                        }
                    }
                    // Locale.ENGLISH keeps the 14-digit year-to-second stamp in ASCII digits
                    // whatever the device locale.
                    val timestamp = SimpleDateFormat("yyyyMMddHHmmss", Locale.ENGLISH).format(System.currentTimeMillis())
                    // The dialog suggests the localized sub-file title plus the timestamp as the
                    // name. SplitNameListener receives the collected pages, which may be empty if
                    // nothing was selected.
                    PasswordDialog(
                        getString(R.string.pdf_split_file),
                        positiveText = getString(R.string.ok),
                        fileName = getString(R.string.sub_file_title) + "_" + timestamp,
                        listener = SplitNameListener(this, pages)
                    ).show(getChildFragmentManager())
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        this.resumeTime = System.currentTimeMillis()
    }

    override fun onPause() {
        super.onPause()
        // The time since the last onResume is grouped by STAY_TIME_BUCKETS before logging.
        Analytics.logEvent("enter_split_file_page", Analytics.durationBucket(System.currentTimeMillis() - this.resumeTime, Analytics.STAY_TIME_BUCKETS))
    }

    override fun onDestroyView() {
        super.onDestroyView()
        val thumbnailHolder = this.thumbnailHolder
        if (thumbnailHolder != null) {
            // Clears every cached thumbnail once the view is gone; a missing holder or cache is
            // skipped.
            val cache = thumbnailHolder.cacheHolder.cache
            if (cache != null) {
                cache.evictAll()
            }
        }
    }

    companion object {

        @JvmStatic
        fun requestStoragePermission(fragment: SplitFileFragment) {
            ToastUtils.showShort(fragment.getString(R.string.permission_request_message))
            val application = ApplicationLitePdf.instance
            if (NotificationHelper.canShowNotification(application)) {
                NotificationHelper.show(application, 10)
            }
        }

        @JvmStatic
        fun setButtonsEnabled(fragment: SplitFileFragment, enabled: Boolean) {
            val binding = fragment.binding
            if (binding != null) {
                binding.btnConfirm.isEnabled = enabled
                binding.btnSelectAll.isEnabled = enabled
                binding.recyclerView.isEnabled = enabled
            }
        }

        @JvmStatic
        fun startPdfCopy(fragment: SplitFileFragment, context: Context, fileName: String, selectedPages: List<Int>): Boolean {
            val granted = OutputStorage.isTaken(context, fileName)
            if (!granted) {
                val arguments = fragment.arguments
                if (arguments != null) {
                    // API 33 adds the typed getParcelable, while older releases use the untyped
                    // call. A non-Uri value becomes null through the safe cast.
                    val uri: Uri? = if (Build.VERSION.SDK_INT >= 33) arguments.getParcelable("pdf_uri", Uri::class.java) else arguments.getParcelable<Parcelable>("pdf_uri") as? Uri
                    if (uri != null) {
                        // Without a callback, the source name falls back to an empty string.
                        val pdfName = fragment.callback?.getPdfName() ?: ""
                        val contentResolver = context.getContentResolver()
                        // The split runs in lifecycleScope, so it is cancelled when the fragment
                        // is destroyed.
                        fragment.lifecycleScope.launch(block = SplitFileCoroutine(fragment, contentResolver, uri, fileName, pdfName, selectedPages, context))
                    }
                }
                return true
            }
            return false
        }
    }
}
