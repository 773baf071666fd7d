/*
 * Builds the menu in code rather than from a layout: a vertical LinearLayout holding a name line,
 * a date line and one clickable row per action. Rows are added in the order they are made, so the
 * order of the items list is the on-screen order.
 */
package dialog

import android.content.DialogInterface
import android.os.Bundle
import android.text.format.DateFormat
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import common.DocType
import pdf.free.pdfreaderfree.reader.pdf.view.lovepdf.R

/**
 * The document menu: the document's name and date, then long image, share, save, print and (when
 * [isDetailVisible]) details. A tap goes to [clickListener] with the item's view id as `which`
 * (R.id.print, R.id.share, R.id.save_docs, R.id.print_doc, R.id.detail); the listener closes the menu.
 */
class DocMenuDialog(
    private val docType: DocType?,
    private val name: String,
    private val date: Long,
    private val isDetailVisible: Boolean,
    private val clickListener: DialogInterface.OnClickListener,
) : DialogFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = requireContext()
        // 16 dp in pixels, truncated; at density 2.75 that is 44 px, and each row gets half, 22
        // px, above and below.
        val padding = (16 * resources.displayMetrics.density).toInt()
        val root = LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            setPadding(padding, padding, padding, padding)
        }
        // Makes, styles and adds a row to root in one step, then returns it so a caller can attach
        // a click listener.
        fun line(text: CharSequence, id: Int = View.NO_ID, size: Float = 15f): TextView =
            TextView(context).apply {
                this.id = id
                this.text = text
                textSize = size
                setTextColor(0xFF212121.toInt())
                setPadding(0, padding / 2, 0, padding / 2)
                root.addView(this)
            }
        line(name, size = 17f)
        // Locale-formatted date, plus " · " and the type's title only when docType is not null.
        line(DateFormat.getDateFormat(context).format(date) + (docType?.let { " · " + getString(it.titleRes) } ?: ""), size = 12f)
        val items = mutableListOf(
            R.id.print to R.string.menu_long_image,
            R.id.share to R.string.menu_share,
            R.id.save_docs to R.string.menu_save,
            R.id.print_doc to R.string.menu_print,
        )
        if (isDetailVisible) items.add(R.id.detail to R.string.menu_details)
        for ((id, text) in items) {
            // Each lambda captures its own id, so a tap reports its row's view id together with
            // the fragment's dialog.
            line(getString(text), id).setOnClickListener { clickListener.onClick(requireDialog(), id) }
        }
        return root
    }

    fun show(fm: FragmentManager) {
        show(fm, "CloudDialog")
    }
}
