package pdf.free.pdfreaderfree.reader.pdf.view.lovepdf.ui.widget

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import pdf.free.pdfreaderfree.reader.pdf.view.lovepdf.ApplicationLitePdf

/**
 * A vertical LinearLayoutManager made without a Context (it takes the application's). A layout pass
 * that finds the adapter changed under it (IndexOutOfBoundsException, "Inconsistency detected") is
 * dropped instead of ending the app; the next pass lays the list out again.
 */
class WrapLayoutLinearLayoutManager : LinearLayoutManager(ApplicationLitePdf.instance) {

    override fun onLayoutChildren(recycler: RecyclerView.Recycler?, state: RecyclerView.State?) {
        try {
            super.onLayoutChildren(recycler, state)
        } catch (e: IndexOutOfBoundsException) {
            e.printStackTrace()
        }
    }
}
