package app.pdf.ui

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import androidx.viewpager.widget.ViewPager
import adapters.CallbackPagerAdapter
import app.ui.binding.RefreshPagerBinding
import app.ui.binding.ToolbarBinding
import base.ObserverFragment
import com.google.android.material.progressindicator.LinearProgressIndicator
import common.DocType
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import pdf.free.pdfreaderfree.reader.pdf.view.lovepdf.R
import pdf.free.pdfreaderfree.reader.pdf.view.lovepdf.ui.widget.CustomViewPager
import pdf.free.pdfreaderfree.reader.pdf.view.lovepdf.ui.widget.TouchSwipeRefreshLayout

/**
 * The home screen's document pages, one [DocumentListFragment] a type (PDF, Word, Excel,
 * PowerPoint), made through [DocTabsAdapter]; the host ([HomeListener]) puts the type tabs on the
 * pager. Pull to refresh scans storage again. Without storage access a button asking for it covers
 * the pages. [selectPage] switches every page between all files, recent and favourites.
 */
class DocumentTabsFragment : ObserverFragment<RefreshPagerBinding>() {

    interface HomeListener {
        fun setupDocumentTabs(viewPager: CustomViewPager, selectedIndex: Int)

        fun setActionIconHidden(hidden: Boolean)

        fun requestStoragePermission()

        /** The storage-access button was tapped. */
        fun onActionClick() {
            requestStoragePermission()
        }
    }

    @JvmField
    val docTypes: Array<DocType> = arrayOf(DocType.PDF, DocType.WORD, DocType.EXCEL, DocType.PPT)

    @JvmField
    val listFragments: Array<DocumentListFragment?> = arrayOfNulls(docTypes.size)

    @JvmField
    var callback: HomeListener? = null

    /** 1 all files, 2 recent, 3 favourites. */
    private var pageMode = 1

    private var networkAvailable = true

    /** The type of the page shown. */
    val fileType: DocType
        get() = docTypes[binding?.pager?.currentItem ?: 0]

    override fun onAttach(context: Context) {
        super.onAttach(context)
        callback = context as? HomeListener
    }

    override fun onDetach() {
        super.onDetach()
        callback = null
    }

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?, attachToParent: Boolean): RefreshPagerBinding {
        val root = inflater.inflate(R.layout.fragment_document_tabs, container, attachToParent) as RelativeLayout
        return RefreshPagerBinding(
            root,
            ToolbarBinding(root.findViewById<LinearLayout>(R.id.doc_tabs_toolbar)),
            root.findViewById<ProgressBar>(R.id.doc_tabs_progress),
            root.findViewById<LinearProgressIndicator>(R.id.doc_tabs_linear_progress),
            root.findViewById<TouchSwipeRefreshLayout>(R.id.doc_tabs_swipe_refresh),
            root.findViewById<CustomViewPager>(R.id.doc_tabs_pager),
            root.findViewById<View>(R.id.doc_tabs_permission),
        )
    }

    override fun onViewCreated(savedInstanceState: Bundle?) {
        val binding = binding ?: return
        val pager = binding.pager
        pager.offscreenPageLimit = docTypes.size
        pager.adapter = CallbackPagerAdapter(childFragmentManager, docTypes.size, DocTabsAdapter(this, pager, binding))
        pager.setEnableScroll(true)
        pager.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) {
                listFragments.forEachIndexed { index, page ->
                    if (page != null) {
                        page.isCurrentTab = index == position
                        page.adapter?.setCurrentTab(index == position)
                    }
                }
                onListChanged(listFragments[position])
            }
        })
        binding.swipeRefresh.setOnRefreshListener { refresh(true) }
        binding.overlay.setOnClickListener(ToolClickListener(this, 0))
        callback?.setupDocumentTabs(pager, pager.currentItem)
        homeViewModel().documentsScanned.observe(viewLifecycleOwner, Observer {
            val shown = this.binding ?: return@Observer
            shown.swipeRefresh.isRefreshing = false
            shown.linearProgress.visibility = View.GONE
            listFragments.forEach { page -> page?.refresh() }
        })
        updateAccess()
    }

    override fun onResume() {
        super.onResume()
        // Access may have been given in the system settings meanwhile: then storage is scanned.
        val couldReadBefore = couldRead
        if (updateAccess()) {
            if (couldReadBefore == false) refresh(true) else listFragments.forEach { page -> page?.refresh() }
        }
    }

    /** The page shown, when it has been made. */
    fun listFragment(): DocumentListFragment? = listFragments.getOrNull(binding?.pager?.currentItem ?: 0)

    /** [force] scans storage again, then every page reloads; otherwise the pages reload from the store. */
    fun refresh(force: Boolean) {
        val binding = binding ?: return
        val canRead = updateAccess()
        if (force && canRead) {
            binding.linearProgress.visibility = View.VISIBLE
            val viewModel = homeViewModel()
            viewModel.viewModelScope.launch(Dispatchers.IO, block = RefreshDocumentsTask(viewModel, null))
        } else {
            binding.swipeRefresh.isRefreshing = false
            listFragments.forEach { page -> page?.refresh() }
        }
    }

    /**
     * The home content is shown (the start-up route has ended): storage is scanned when it could not
     * be read at the last check (access was just given; the start's own scan found nothing), and the
     * pages reload.
     */
    fun setShowing(showing: Boolean) {
        if (showing) {
            refresh(couldRead == false)
        }
    }

    /** [mode]: 1 all files, 2 recent, 3 favourites; [force] reloads even when the mode is the same. */
    fun selectPage(mode: Int, force: Boolean) {
        if (mode == pageMode && !force) return
        pageMode = mode
        listFragments.forEach { page -> page?.setPageMode(mode) }
    }

    fun setNetworkAvailable(available: Boolean) {
        networkAvailable = available
    }

    /** The mode the pages list by (see [selectPage]). */
    fun pageMode(): Int = pageMode

    /** A page loaded its list: the host's selection icon shows only for a shown page with rows. */
    fun onListChanged(page: DocumentListFragment?) {
        if (page == null || page != listFragment()) return
        val count = page.adapter?.itemCount ?: 0
        callback?.setActionIconHidden(count == 0)
    }

    /** Whether storage could be read at the last check; null before the first. */
    private var couldRead: Boolean? = null

    /** Without storage access the pages give way to the access button; returns whether storage can be read. */
    private fun updateAccess(): Boolean {
        val context = context ?: return false
        val canRead = RefreshDocumentsTask.canReadStorage(context)
        binding?.overlay?.visibility = if (canRead) View.GONE else View.VISIBLE
        binding?.swipeRefresh?.visibility = if (canRead) View.VISIBLE else View.INVISIBLE
        if (!canRead) {
            callback?.setActionIconHidden(true)
        }
        couldRead = canRead
        return canRead
    }

    private fun homeViewModel(): HomeViewModel =
        ViewModelProvider(requireActivity())[HomeViewModel::class.java]
}
