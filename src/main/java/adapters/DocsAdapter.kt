package adapters

import android.app.Activity
import android.text.format.DateFormat
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.model.DocItem
import pdf.free.pdfreaderfree.reader.pdf.view.lovepdf.R
import pdf.free.pdfreaderfree.reader.pdf.view.lovepdf.db.data.DocEntity
import util.SizeFormatter
import java.util.Date

/**
 * The rows of a document list: name, modified date and size, and a check box while selecting.
 * [mode] says which details a row shows: 1 the size, 2 the date, 4 the check box in selection
 * mode (7 shows all). A tap opens the document, or toggles it while selecting; a long press is
 * handed to the listener, which decides whether selection starts.
 */
class DocsAdapter(
    private val activity: Activity,
    private var mode: Int,
    private val listener: Listener,
) : RecyclerView.Adapter<DocsAdapter.ViewHolder>() {

    interface Listener {
        fun onSelectionChanged(count: Int)

        fun onItemClick(item: DocEntity)

        fun onItemLongClick(item: DocEntity, selected: Boolean)

        fun onItemAction(item: DocEntity, index: Int)
    }

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val name: TextView = view.findViewById(R.id.doc_item_name)
        val date: TextView = view.findViewById(R.id.doc_item_date)
        val size: TextView = view.findViewById(R.id.doc_item_size)
        val check: CheckBox = view.findViewById(R.id.doc_item_check)
    }

    @JvmField
    val items: MutableList<DocItem> = ArrayList()

    private var selectionMode = false

    /** Whether this list is the page shown; only that one reports selection changes. */
    private var currentTab = true

    fun setData(list: List<DocItem>, mode: Int) {
        this.mode = mode
        items.clear()
        items.addAll(list)
        // A count is reported only while selecting: other lists keep their titles.
        if (selectionMode) refresh() else notifyDataSetChanged()
    }

    fun selectedItems(): List<DocItem> = items.filter { it.selected }

    /** Leaving selection mode clears the selection. */
    fun setSelectionMode(selecting: Boolean) {
        selectionMode = selecting
        if (!selecting) {
            items.forEach { it.selected = false }
        }
        refresh()
    }

    fun setCurrentTab(current: Boolean) {
        currentTab = current
    }

    fun refresh() {
        notifyDataSetChanged()
        if (currentTab) {
            listener.onSelectionChanged(items.count { it.selected })
        }
    }

    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        ViewHolder(LayoutInflater.from(activity).inflate(R.layout.item_doc, parent, false))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = items[position]
        val doc = item.doc
        holder.name.text = item.title
        holder.size.visibility = if (mode and 1 != 0) View.VISIBLE else View.GONE
        holder.size.text = SizeFormatter.format(doc.size, activity)
        holder.date.visibility = if (mode and 2 != 0) View.VISIBLE else View.GONE
        holder.date.text = DateFormat.getDateFormat(activity).format(Date(doc.date))
        holder.check.visibility = if (selectionMode && mode and 4 != 0) View.VISIBLE else View.GONE
        holder.check.isChecked = item.selected
        holder.itemView.setOnClickListener {
            val index = holder.bindingAdapterPosition
            if (index < 0 || index >= items.size) return@setOnClickListener
            val clicked = items[index]
            if (selectionMode) {
                clicked.selected = !clicked.selected
                notifyItemChanged(index)
                if (currentTab) {
                    listener.onSelectionChanged(items.count { it.selected })
                }
            } else {
                listener.onItemClick(clicked.doc)
            }
        }
        holder.itemView.setOnLongClickListener {
            val index = holder.bindingAdapterPosition
            if (selectionMode || index < 0 || index >= items.size) {
                false
            } else {
                listener.onItemLongClick(items[index].doc, items[index].selected)
                true
            }
        }
    }
}
