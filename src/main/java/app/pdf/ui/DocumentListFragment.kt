/*
 * Each page reads its stored documents on IO through DocumentViewModel and posts them as DocItems
 * to docItems. The observer set in onViewCreated passes them to a DocsAdapter and shows or hides
 * the empty text. A parent DocumentTabsFragment drives the page: its pageMode overrides the
 * argument at creation, and it calls setPageMode and refresh. Each shown list is reported back
 * through onListChanged so the host's selection icon can follow it.
 */
package app.pdf.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.LinearLayoutManager
import adapters.DocsAdapter
import app.model.DocItem
import app.notify.DocumentOpener
import base.ObserverFragment
import common.DocRepository
import common.DocType
import databinding.FragmentDocListBinding
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import pdf.free.pdfreaderfree.reader.pdf.view.lovepdf.R
import pdf.free.pdfreaderfree.reader.pdf.view.lovepdf.db.data.DocEntity
import pdf.free.pdfreaderfree.reader.pdf.view.lovepdf.ui.LitePdfReaderHomeActivity

/**
 * One page of the home screen's document tabs: the stored documents of the type named by the
 * "docType" argument, newest first. The "filterMode" argument names what it lists first: "DOCS"
 * (all), "RECENT" (opened, last opened first) or "FAVORITE". A tap opens a document; a long press
 * starts the home screen's selection mode with that document chosen.
 */
class DocumentListFragment : ObserverFragment<FragmentDocListBinding>(), DocsAdapter.Listener {

    /**
     * The parent's page listener sets this value. It is copied into the adapter when the view is
     * made, so a value set earlier still applies.
     */
    @JvmField
    var isCurrentTab = false

    @JvmField
    var adapter: DocsAdapter? = null

    /** Height of one row in pixels, 0 until measured by its reader. */
    var itemHeight = 0

    private var pageMode = 1

    /**
     * A missing argument, or a name that no DocType has, falls back to PDF.
     */
    private val docType: DocType
        get() = DocType.values().firstOrNull { it.name == arguments?.getString("docType") } ?: DocType.PDF

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        pageMode = when (arguments?.getString("filterMode")) {
            "RECENT" -> 2
            "FAVORITE" -> 3
            else -> 1
        }
        (parentFragment as? DocumentTabsFragment)?.let { pageMode = it.pageMode() }
    }

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?, attachToParent: Boolean): FragmentDocListBinding =
        FragmentDocListBinding.inflate(inflater, container, attachToParent)

    override fun onViewCreated(savedInstanceState: Bundle?) {
        val binding = binding ?: return
        val listAdapter = DocsAdapter(requireActivity(), 7, this)
        listAdapter.setCurrentTab(isCurrentTab)
        adapter = listAdapter
        binding.recyclerView.layoutManager = LinearLayoutManager(requireContext())
        binding.recyclerView.adapter = listAdapter
        viewModel().docItems.observe(viewLifecycleOwner, Observer { items ->
            show(items ?: emptyList())
        })
        // The first load runs after the observer is attached, so its posting reaches the adapter.
        refresh()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The adapter belongs to the destroyed view. Clearing it makes later calls through
        // adapter?. skip the old list.
        adapter = null
    }

    fun viewModel(): DocumentViewModel = ViewModelProvider(this)[DocumentViewModel::class.java]

    /** Reads the page's documents from the store again. */
    fun refresh() {
        if (context == null) return
        // Type and mode are read here on the main thread, so the IO block uses the values from the
        // moment of this call.
        val type = docType
        val mode = pageMode
        val viewModel = viewModel()
        viewModel.viewModelScope.launch(Dispatchers.IO) {
            val docs = DocRepository.loadEntities(type)
            val listed = when (mode) {
                // Recent keeps documents opened at least once (readTime above 0), latest reading
                // first. Favourites are sorted by when they were marked.
                2 -> docs.filter { it.readTime > 0L }.sortedByDescending { it.readTime }
                3 -> docs.filter { it.isFavorite }.sortedByDescending { it.favoriteTime }
                else -> docs
            }
            // postValue is used because this runs on IO; the observer receives the list on the
            // main thread.
            viewModel.docItems.postValue(listed.map { DocItem(it, it.name) })
        }
    }

    /** Switches between all files (1), recent (2) and favourites (3), and reloads. */
    fun setPageMode(mode: Int) {
        pageMode = mode
        refresh()
    }

    private fun show(items: List<DocItem>) {
        val binding = binding ?: return
        adapter?.setData(items, 7)
        binding.emptyView.setText(
            when (pageMode) {
                2 -> R.string.doc_list_empty_recent
                3 -> R.string.doc_list_empty_favorite
                else -> R.string.doc_list_empty
            }
        )
        // The empty text is set for the current mode every time, but it is shown only when the
        // list is empty.
        binding.emptyView.visibility = if (items.isEmpty()) View.VISIBLE else View.GONE
        (parentFragment as? DocumentTabsFragment)?.onListChanged(this)
    }

    override fun onSelectionChanged(count: Int) {
    }

    override fun onItemClick(item: DocEntity) {
        val activity = activity ?: return
        DocumentOpener.open(activity, parentFragmentManager, item)
    }

    override fun onItemLongClick(item: DocEntity, selected: Boolean) {
        val home = activity as? LitePdfReaderHomeActivity ?: return
        // Selection mode is switched on in the home activity before the row is marked. Under any
        // other activity nothing happens.
        LitePdfReaderHomeActivity.setSelectionMode(home, true)
        val listAdapter = adapter ?: return
        // The row is found by document id among the adapter's items. If no row matches, only the
        // refresh runs.
        listAdapter.items.firstOrNull { it.doc.id == item.id }?.selected = true
        listAdapter.refresh()
    }

    override fun onItemAction(item: DocEntity, index: Int) {
    }
}
