/*
 * docType maps the POSITION argument, 0 when absent, to the DocType with that position.
 * onCreateView fills items from DocRepository only while the list is empty, so a recreated view
 * keeps the earlier list. A tap starts a coroutine that asks the activity's
 * CloudLocalFilesViewModel to upload the file's path. It then toasts the returned message and
 * finishes the activity when the view model says that message means success.
 */
package filelist

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.model.DocItem
import com.blankj.utilcode.util.ToastUtils
import common.DocRepository
import common.DocType
import kotlinx.coroutines.launch
import viewmodel.CloudLocalFilesViewModel

/**
 * One document type's stored files (argument "POSITION" = the type's position); tapping one uploads it
 * to the cloud space, after which the picker closes.
 */
class FileListPage : Fragment() {

    val items: MutableList<DocItem> = mutableListOf()

    var adapter: RecyclerView.Adapter<*>? = null

    fun docType(): DocType {
        val position = arguments?.getInt("POSITION") ?: 0
        // first throws NoSuchElementException when no type has this position.
        return DocType.values().first { it.position == position }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val list = RecyclerView(inflater.context)
        list.layoutManager = LinearLayoutManager(inflater.context)
        val pageAdapter = ItemsAdapter()
        adapter = pageAdapter
        list.adapter = pageAdapter
        if (items.isEmpty()) items.addAll(DocRepository.loadEntities(docType()).map { DocItem(it, it.name) })
        return list
    }

    private fun upload(item: DocItem) {
        val host = requireActivity()
        // Scoped to the activity, so every page asks the same view model instance.
        val state = ViewModelProvider(host)[CloudLocalFilesViewModel::class.java]
        // The activity's scope, not this fragment's, so an upload continues if the page's view
        // goes away.
        host.lifecycleScope.launch {
            val message = state.upload(item.doc.path)
            ToastUtils.showShort(message)
            if (state.uploaded(message)) host.finish()
        }
    }

    private inner class ItemsAdapter : RecyclerView.Adapter<ItemsAdapter.Holder>() {
        inner class Holder(val text: TextView) : RecyclerView.ViewHolder(text)

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder =
            Holder(LayoutInflater.from(parent.context).inflate(android.R.layout.simple_list_item_1, parent, false) as TextView)

        override fun getItemCount(): Int = items.size

        override fun onBindViewHolder(holder: Holder, position: Int) {
            val item = items[position]
            holder.text.text = item.title
            // Reset on each bind, so a recycled row uploads the item it now shows.
            holder.text.setOnClickListener { upload(item) }
        }
    }
}
