/*
 * The dialog builds its layout in code, not from a resource: one padded vertical column with a
 * text row for each detail, each row a string label, a colon and the argument's value. The rows
 * are added in a fixed order: name, type, path, date, size. show(fm) adds the dialog under a fixed
 * tag.
 */
package app.dialogs

import android.os.Bundle
import android.text.format.DateFormat
import android.text.format.Formatter
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import pdf.free.pdfreaderfree.reader.pdf.view.lovepdf.R

/**
 * A document's details, from the arguments: "fileName", "docType", "path", "lastDate" (ms) and "size"
 * (bytes). A tap closes it.
 */
class DetailsDialog : DialogFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = requireContext()
        // Without arguments an empty bundle is used, so the text rows show empty and the date and
        // size read 0: the date of time 0 and 0 bytes.
        val args = arguments ?: Bundle()
        // 16 dp in pixels. At density 2.0 this is 32 px, and each row gets a quarter of it (8 px)
        // above and below.
        val padding = (16 * resources.displayMetrics.density).toInt()
        val root = LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            setPadding(padding, padding, padding, padding)
            setOnClickListener { dismiss() }
        }
        val rows = listOf(
            R.string.details_name to (args.getString("fileName") ?: ""),
            R.string.details_type to (args.getString("docType") ?: ""),
            R.string.details_path to (args.getString("path") ?: ""),
            R.string.details_date to DateFormat.getDateFormat(context).format(args.getLong("lastDate")),
            R.string.details_size to Formatter.formatFileSize(context, args.getLong("size")),
        )
        for ((label, value) in rows) {
            root.addView(TextView(context).apply {
                text = getString(label) + ": " + value
                setTextColor(0xFF212121.toInt())
                setPadding(0, padding / 4, 0, padding / 4)
            })
        }
        return root
    }

    fun show(fm: FragmentManager) {
        show(fm, "DetailsDialog")
    }
}
