/*
 * Shows local PDF, Word, Excel and PowerPoint files in a tabbed pager with one page per document
 * type, and asks for storage access once the screen is set up. Construction registers a result
 * launcher whose contract depends on the API level. setupViews then builds the pager and its tabs
 * and sends the permission request through that launcher. Each refresh event from the view model
 * reloads every stored page from DocRepository. Buttons in the permission dialog either repeat the
 * request or close the screen, and onResume dismisses a dialog that is still held.
 */
package pdf.free.pdfreaderfree.reader.pdf.view.lovepdf.ui.cloud

import android.content.DialogInterface
import android.os.Build
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.DialogFragment
import base.BaseActivity
import pdf.free.pdfreaderfree.reader.pdf.view.lovepdf.R
import app.tasks.ClickDebouncer
import com.google.android.material.tabs.CustomTabLayout
import com.google.android.material.tabs.TabLayout
import common.DocRepository
import common.DocType
import app.ui.binding.TabItemBinding
import app.ui.binding.TabPagerBinding
import app.observer.DialogResultListener
import filelist.FileListPage
import app.model.DocItem
import app.cloud.ui.CloudTabSelectedListener
import app.cloud.ui.LocalFilesPageListener
import app.cloud.ui.LocalFilesPagerAdapter
import app.cloud.ui.LocalFilesPermissionHandler
import adapters.CallbackPagerAdapter
import pdf.free.pdfreaderfree.reader.pdf.view.lovepdf.ui.widget.CustomViewPager
import app.notify.ManageStorageLaunch
import app.notify.StoragePermissionLaunch
import app.notify.ResultLauncherHelper
import pe.StoragePermissionDialog
import viewmodel.CloudLocalFilesViewModel

/**
 * Cloud Local files activity.
 */
class LitePdfCloudLocalFilesActivity : BaseActivity<CloudLocalFilesViewModel, ViewBinding>(), View.OnClickListener, DialogResultListener {

    /**
     * The size of this array sets the page count, the offscreen page limit and the length of
     * fileAdapters.
     */
    @JvmField
    val documentTypes = arrayOf(
        DocType.PDF, DocType.WORD,
        DocType.EXCEL, DocType.PPT
    )

    var storagePermissionDialog: StoragePermissionDialog? = null

    @JvmField
    val fileAdapters = arrayOfNulls<FileListPage>(documentTypes.size)

    val storagePermissionLauncher: ResultLauncherHelper.LauncherAction<Function4<Boolean, Boolean, Boolean, Boolean, Unit>>

    init {
        // Registration happens during construction because registerForActivityResult must be
        // called before the activity reaches STARTED. Both branches send their results to
        // holder.notifyIfReady.
        val holder = ResultLauncherHelper.LauncherAction<Function4<Boolean, Boolean, Boolean, Boolean, Unit>>()
        // From API level R onward the launcher starts an activity for a result through
        // ManageStorageLaunch; earlier levels request runtime permissions with the
        // multiple-permissions contract.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            val launcher = registerForActivityResult(
                ActivityResultContracts.StartActivityForResult(),
                holder::notifyIfReady
            )
            holder.launcherAction = ManageStorageLaunch(launcher, this)
        } else {
            val launcher = registerForActivityResult(
                ActivityResultContracts.RequestMultiplePermissions(),
                holder::notifyIfReady
            )
            holder.launcherAction = StoragePermissionLaunch(launcher)
        }
        storagePermissionLauncher = holder
    }

    override fun observeViewModel() {
        super.observeViewModel()
        // On each refresh, every non-null page has its items replaced with a fresh DocRepository
        // load for that page's docType. Each entity is wrapped in a DocItem named after it, and
        // then the whole list is redrawn.
        viewModel().refreshEvent.observe(this) { _ ->
            fileAdapters.forEach { pageList ->
                if (pageList != null) {
                    val rawItems = DocRepository.loadEntities(pageList.docType())
                    val convertedItems = rawItems.mapTo(mutableListOf()) {
                        DocItem(it, it.name)
                    }
                    pageList.items.clear()
                    pageList.items.addAll(convertedItems)
                    pageList.adapter?.notifyDataSetChanged()
                }
            }
        }
    }

    override fun createBinding(): ViewBinding {
        // Each lookup sets id before it checks the view, so when a view is missing, id still holds
        // that first missing view and the exception reports its resource name. The action bar must
        // exist but is not kept in the binding.
        val view = layoutInflater.inflate(2131558448, null, false)
        var id = R.id.action_bar
        if (ViewBindings.findChildViewById<LinearLayout>(view, R.id.action_bar) != null) {
            id = 2131362304
            val iconView = ViewBindings.findChildViewById<AppCompatImageView>(view, 2131362304)
            if (iconView != null) {
                id = 2131363356
                val tabLayout = ViewBindings.findChildViewById<CustomTabLayout>(view, 2131363356)
                if (tabLayout != null) {
                    id = 2131363536
                    val pager = ViewBindings.findChildViewById<CustomViewPager>(view, 2131363536)
                    if (pager != null) {
                        return TabPagerBinding(view as LinearLayout, iconView, tabLayout, pager)
                    }
                }
            }
        }
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun setupViews(savedInstanceState: Bundle?) {
        (binding as TabPagerBinding).iconView.setOnClickListener(this)
        (binding as TabPagerBinding).pager.apply {
            setEnableScroll(true)
            setSmoothScroll(false)
            // A limit equal to the page count keeps all pages alive while the user swipes, instead
            // of destroying and recreating them.
            offscreenPageLimit = documentTypes.size
            adapter = CallbackPagerAdapter(
                supportFragmentManager,
                documentTypes.size,
                LocalFilesPagerAdapter(this@LitePdfCloudLocalFilesActivity, this)
            )
            addOnPageChangeListener(LocalFilesPageListener(this@LitePdfCloudLocalFilesActivity))
        }
        (binding as TabPagerBinding).tabLayout.addOnTabSelectedListener(
            CloudTabSelectedListener(this, binding as TabPagerBinding)
        )
        (binding as TabPagerBinding).tabLayout.apply {
            tabMode = TabLayout.MODE_FIXED
            tabGravity = TabLayout.GRAVITY_FILL
        }
        (binding as TabPagerBinding).tabLayout.setupWithViewPager((binding as TabPagerBinding).pager)
        // The tabs get custom TabItemBinding views only after setupWithViewPager, because that
        // call creates the tabs and their text from the pager adapter.
        val count = (binding as TabPagerBinding).tabLayout.tabCount
        for (position in 0 until count) {
            val tab = (binding as TabPagerBinding).tabLayout.getTabAt(position)
            tab?.run {
                val tabBinding = TabItemBinding.inflate(
                    layoutInflater,
                    (binding as TabPagerBinding).tabLayout
                )
                tabBinding.title.text = text
                customView = tabBinding.root
                view.apply {
                    // Turning off long-click and, from API level O, setting an empty tooltip stops
                    // the tab's default tooltip popup.
                    isLongClickable = false
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        tooltipText = ""
                    }
                }
            }
        }
        // The permission request is sent only after the views exist; LocalFilesPermissionHandler
        // is the callback that matches the launcher's four-Boolean function type.
        ResultLauncherHelper.request(
            this,
            storagePermissionLauncher,
            LocalFilesPermissionHandler(this)
        )
    }

    override fun onDialogDismiss(dialog: DialogFragment) {}

    override fun onButtonClick(dialog: DialogFragment, action: Int) {
        // The positive button repeats the storage request through the same launcher, the neutral
        // button closes the screen, and any other button does nothing.
        when (action) {
            DialogInterface.BUTTON_POSITIVE -> storagePermissionLauncher.launch()
            DialogInterface.BUTTON_NEUTRAL -> finish()
        }
    }

    override fun onClick(view: View?) {
        // Clicks are dropped while ClickDebouncer reports that it is blocked.
        if (ClickDebouncer.isBlocked()) {
            return
        }
        when (view?.id) {
            // This is the id that the icon view was looked up with in createBinding, so tapping
            // the icon closes the screen.
            2131362304 -> {
                finish()
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // The dialog is cleared only when dismiss reports success, so a failed dismiss is
        // tried again on the next resume.
        if (StoragePermissionDialog.dismiss(this, storagePermissionDialog)) {
            storagePermissionDialog = null
        }
    }
}
