/*
 * Builds one selectable row per page and renders each thumbnail on one background thread, posting
 * it back to its view. Selection lives in the items rather than the views, so it survives
 * recycling. A view's tag holds the position it was last bound to, so a late image for a recycled
 * view is dropped.
 */
package thumbnail

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import java.util.concurrent.Executors
import pdf.free.pdfreaderfree.reader.pdf.view.lovepdf.R
import render.ThumbnailHolder

/**
 * The split screen's page grid: one row per page, tapped to select or unselect. [selectedCount] follows
 * the items' flags; [onSelectionChanged] hears each change.
 */
class PageThumbnailAdapter(
    val totalCount: Int,
    private val thumbnails: ThumbnailHolder?,
    private val onSelectionChanged: (Int) -> Unit,
) : RecyclerView.Adapter<PageThumbnailAdapter.PageHolder>() {

    /** One page; [pageNumber] counts from 1. */
    class PageItem(val pageNumber: Int, var isSelected: Boolean = false)

    class PageHolder(view: View) : RecyclerView.ViewHolder(view) {
        val thumbnail: ImageView = view.findViewById(R.id.split_page_image)
        val pageNumber: TextView = view.findViewById(R.id.split_page_number)
        val selectedIndicator: ImageView = view.findViewById(R.id.split_page_check)
    }

    /**
     * Page numbers run from 1 to totalCount; a zero total gives an empty grid.
     */
    val items: List<PageItem> = List(totalCount) { PageItem(it + 1) }
    var selectedCount = 0
    /**
     * A single thread renders thumbnails one at a time, in bind order.
     */
    private val renderThread = Executors.newSingleThreadExecutor()

    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PageHolder =
        PageHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_split_page, parent, false))

    override fun onBindViewHolder(holder: PageHolder, position: Int) {
        val item = items[position]
        holder.pageNumber.text = item.pageNumber.toString()
        holder.selectedIndicator.isSelected = item.isSelected
        holder.selectedIndicator.visibility = if (item.isSelected) View.VISIBLE else View.INVISIBLE
        holder.itemView.setOnClickListener {
            item.isSelected = !item.isSelected
            // The count is kept by hand, so it matches the flagged items only while flags change
            // here.
            selectedCount += if (item.isSelected) 1 else -1
            // Rebinding the row redraws the check mark from the new flag.
            notifyItemChanged(position)
            onSelectionChanged(selectedCount)
        }
        // Clears the recycled row's old image before the new one arrives.
        holder.thumbnail.setImageBitmap(null)
        holder.thumbnail.tag = position
        val source = thumbnails ?: return
        renderThread.execute {
            val bitmap = source.load(position) ?: return@execute
            holder.thumbnail.post {
                // Skips the image if the view was rebound to another position meanwhile.
                if (holder.thumbnail.tag == position) holder.thumbnail.setImageBitmap(bitmap)
            }
        }
    }
}
