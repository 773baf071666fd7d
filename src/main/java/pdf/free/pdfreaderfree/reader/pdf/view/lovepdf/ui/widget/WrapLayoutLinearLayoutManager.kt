package pdf.free.pdfreaderfree.reader.pdf.view.lovepdf.ui.widget

import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import pdf.free.pdfreaderfree.reader.pdf.view.lovepdf.ApplicationLitePdf

/**
 * A vertical LinearLayoutManager that survives a list changed under it during layout (the
 * IndexOutOfBoundsException RecyclerView throws then is caught). Callers make it without a context.
 */
class WrapLayoutLinearLayoutManager @JvmOverloads constructor(context: Context? = null) :
    LinearLayoutManager(context ?: ApplicationLitePdf.instance) {

    override fun onLayoutChildren(recycler: RecyclerView.Recycler?, state: RecyclerView.State?) {
        try {
            super.onLayoutChildren(recycler, state)
        } catch (e: IndexOutOfBoundsException) {
            e.printStackTrace()
        }
    }
}
