/*
 * Typing drives the screen: every edit of the input box calls search, which cancels the previous
 * search job, switches between the history and result views, and launches DocSearchCoroutine on
 * the view model's scope for a non-empty query. The results come back through the view model's
 * results LiveData, which observeViewModel shows unless the box has since been emptied. Opening a
 * result saves the current query: historyList is the list that is kept, written to PrefsStore as
 * JSON and copied into the history adapter's own item list each time it changes.
 */
package pdf.free.pdfreaderfree.reader.pdf.view.lovepdf.ui.search

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import adapters.DocsAdapter
import app.notify.DocumentOpener
import app.search.listeners.DocSearchCoroutine
import app.search.listeners.SearchHistoryClearListener
import app.search.listeners.SearchModel
import app.search.listeners.SearchResultClickListener
import app.ui.doclist.ReaderClickListener
import base.BaseActivity
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import databinding.DocSearchBinding
import hf.Analytics
import hf.PrefsStore
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import pdf.free.pdfreaderfree.reader.pdf.view.lovepdf.R
import pdf.free.pdfreaderfree.reader.pdf.view.lovepdf.db.data.DocEntity

/**
 * Searches the stored documents by name as the query is typed (case-insensitive, the matching part
 * highlighted). Queries that led to an opened document are kept as history, newest first, and a
 * tapped history entry is searched again. No match shows the empty text.
 */
class LitePdfDocSearchActivity : BaseActivity<SearchModel, DocSearchBinding>() {

    /** The kept queries, newest first (stored under "key_search_history"). */
    @JvmField
    val historyList = ArrayList<String>()

    /**
     * Holds its own copy of historyList, made when it is built, which saveQuery refills after each
     * change.
     */
    @JvmField
    var historyAdapter: HistoryAdapter? = null

    private var resultAdapter: DocsAdapter? = null

    /**
     * The search launched last; each new call to search cancels it before doing anything else.
     */
    private var searchJob: Job? = null

    override fun createBinding(): DocSearchBinding = DocSearchBinding.inflate(layoutInflater)

    override fun setupViews(savedInstanceState: Bundle?) {
        val binding = binding
        binding.backButton.setOnClickListener { finish() }
        binding.clearButton.setOnClickListener(ReaderClickListener(binding, 3))
        binding.historyClearButton.setOnClickListener(SearchHistoryClearListener(this))

        // Loaded before the adapter is built, so the adapter's copy starts with the stored
        // queries.
        historyList.addAll(loadHistory())
        val history = HistoryAdapter(ArrayList(historyList), object : HistoryAdapter.OnItemClickListener {
            override fun onItemClick(text: String) {
                // Setting the text fires afterTextChanged, which runs the search, so a tapped
                // entry needs no separate search call.
                binding.inputText.setText(text)
                // Puts the cursor after the last character of the entry.
                binding.inputText.setSelection(text.length)
            }
        })
        historyAdapter = history
        // The history clear button empties the adapter: its header goes with it.
        history.registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
            override fun onChanged() {
                // Runs on notifyDataSetChanged. It only ever hides the header; showing it again is
                // left to search.
                if (history.items.isEmpty()) {
                    binding.historyLayout.visibility = View.GONE
                }
            }
        })
        binding.historyList.layoutManager = LinearLayoutManager(this)
        binding.historyList.adapter = history

        val results = DocsAdapter(this, 7, object : DocsAdapter.Listener {
            override fun onSelectionChanged(count: Int) {
            }

            override fun onItemClick(item: DocEntity) {
                saveQuery(binding.inputText.text.toString().trim())
                DocumentOpener.open(this@LitePdfDocSearchActivity, supportFragmentManager, item)
            }

            override fun onItemLongClick(item: DocEntity, selected: Boolean) {
            }

            override fun onItemAction(item: DocEntity, index: Int) {
            }
        })
        resultAdapter = results
        binding.resultList.layoutManager = LinearLayoutManager(this)
        binding.resultList.adapter = results

        binding.inputText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable?) {
                // Runs on every edit, including setText from a history tap and clearing the box;
                // trimming makes a query of spaces count as empty.
                search(s?.toString()?.trim() ?: "")
            }
        })
        binding.inputText.setOnEditorActionListener { view, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                search(view.text.toString().trim())
                // Returning true marks the search key as handled.
                true
            } else {
                false
            }
        }
        // Puts the views into the empty-query state (history shown if any) before anything is
        // typed.
        search("")
        binding.inputText.requestFocus()
    }

    override fun initData() {
        // The extra only picks the analytics label, and a missing extra counts as "home".
        val fromWidget = intent.getBooleanExtra(EXTRA_FROM_WIDGET, false)
        Analytics.logEvent("search_show", if (fromWidget) "widget" else "home")
    }

    override fun observeViewModel() {
        viewModel().results.observe(this, Observer { items ->
            val query = binding.inputText.text.toString().trim()
            // A result of a query since cleared is not shown.
            if (query.isEmpty()) return@Observer
            // A null result list is shown as an empty one.
            resultAdapter?.setData(items ?: emptyList(), 7)
            binding.emptyView.visibility = if (items.isNullOrEmpty()) View.VISIBLE else View.GONE
        })
    }

    /** An empty query shows the history; any other runs the search. */
    private fun search(query: String) {
        // Cancelled before the empty check, so clearing the box also stops a pending search.
        searchJob?.cancel()
        val empty = query.isEmpty()
        binding.clearButton.visibility = if (empty) View.GONE else View.VISIBLE
        binding.historyLayout.visibility = if (empty && historyList.isNotEmpty()) View.VISIBLE else View.GONE
        binding.resultList.visibility = if (empty) View.GONE else View.VISIBLE
        if (empty) {
            binding.emptyView.visibility = View.GONE
            // Old results are dropped so that they are not shown when the next query's list
            // appears.
            resultAdapter?.setData(emptyList(), 7)
            return
        }
        val model = viewModel()
        // The coroutine runs on the IO dispatcher; its results reach the screen only through the
        // results observer.
        searchJob = model.viewModelScope.launch(
            Dispatchers.IO,
            block = DocSearchCoroutine(model, query, applicationContext, null) as (suspend kotlinx.coroutines.CoroutineScope.() -> Unit)
        )
    }

    private fun saveQuery(query: String) {
        if (query.isEmpty()) return
        // Removing the query and then inserting it at 0 moves a repeated query to the front
        // without making a duplicate: with history [b, a], saving "a" gives [a, b].
        historyList.remove(query)
        historyList.add(0, query)
        // Drops the oldest entries from the end; with 10 entries kept, saving an 11th new query
        // removes the last one.
        while (historyList.size > MAX_HISTORY) {
            historyList.removeAt(historyList.size - 1)
        }
        // The whole list is written each time, newest first.
        PrefsStore.putString(KEY_HISTORY, Gson().toJson(historyList))
        historyAdapter?.let { adapter ->
            adapter.items.clear()
            adapter.items.addAll(historyList)
            adapter.notifyDataSetChanged()
        }
    }

    private fun loadHistory(): List<String> {
        val stored = PrefsStore.getString(KEY_HISTORY)
        if (stored.isEmpty()) return emptyList()
        // Stored text that cannot be read as a list of strings, or that parses to null, gives no
        // history instead of an error.
        return try {
            Gson().fromJson<List<String>>(stored, object : TypeToken<List<String>>() {}.type) ?: emptyList()
        } catch (e: Exception) {
            emptyList()
        }
    }

    /** The kept queries; a tapped one is handed to [listener]. */
    class HistoryAdapter(
        @JvmField val items: MutableList<String>,
        @JvmField val listener: OnItemClickListener,
    ) : RecyclerView.Adapter<HistoryAdapter.ViewHolder>() {

        interface OnItemClickListener {
            fun onItemClick(text: String)
        }

        class ViewHolder(val textView: TextView) : RecyclerView.ViewHolder(textView)

        override fun getItemCount(): Int = items.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
            ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_search_history, parent, false) as TextView)

        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            holder.textView.text = items[position]
            holder.textView.setOnClickListener(SearchResultClickListener(this, holder))
        }
    }

    companion object {
        /** True when the widget opened the search. */
        const val EXTRA_FROM_WIDGET = "from_widget"

        private const val KEY_HISTORY = "key_search_history"

        /**
         * The number of queries kept in historyList and in what is stored.
         */
        private const val MAX_HISTORY = 10
    }
}
