/*
 * Shows one row per ConvertResult in the list it was given, reading that list directly. A row
 * therefore shows whatever state its result holds when it is bound. AdapterRefresher rebinds a
 * single row through notifyItemChanged once its result ends, and that rebind brings in the new
 * state.
 */
package adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import converter.ConvertResult
import java.io.File
import pdf.free.pdfreaderfree.reader.pdf.view.lovepdf.R
import pdf.free.pdfreaderfree.reader.pdf.view.lovepdf.ui.other.LitePdfConvertResultActivity

/** The conversion results: each Word file with its state and, when done, the PDF made. */
class ConvertResultAdapter(
    private val results: List<ConvertResult>,
    private val activity: LitePdfConvertResultActivity,
) : RecyclerView.Adapter<ConvertResultAdapter.Holder>() {

    class Holder(view: View) : RecyclerView.ViewHolder(view) {
        val name: TextView = view.findViewById(R.id.convert_item_name)
        val state: TextView = view.findViewById(R.id.convert_item_state)
    }

    override fun getItemCount(): Int = results.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder =
        Holder(LayoutInflater.from(activity).inflate(R.layout.item_convert_result, parent, false))

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val result = results[position]
        // Only the last path segment is shown: for "/sdcard/docs/report.docx" the row reads
        // "report.docx".
        holder.name.text = File(result.path).name
        // Any state other than SUCCESS or FAILED shows as still converting, so a result with no
        // final state yet falls to the else branch.
        holder.state.text = when (result.state) {
            // The done text is filled in with the output PDF's path.
            ConvertResult.SUCCESS -> activity.getString(R.string.convert_state_done, result.outputPath)
            ConvertResult.FAILED -> activity.getString(R.string.convert_state_failed)
            else -> activity.getString(R.string.convert_state_converting)
        }
    }
}
