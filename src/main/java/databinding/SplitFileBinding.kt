/*
 * Inflates the split page grid and keeps its back and select-all images, page list, confirm button
 * and loading frame as read-only properties. The root is kept private and returned by getRoot.
 * inflate works like the Java list bindings: it inflates detached, attaches on request, then finds
 * each view by id.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.google.android.material.button.MaterialButton
import pdf.free.pdfreaderfree.reader.pdf.view.lovepdf.R

/** Binding of the split page grid (layout fragment_split_file). */
class SplitFileBinding(
    private val rootView: LinearLayout,
    val btnBack: AppCompatImageView,
    val btnSelectAll: AppCompatImageView,
    val recyclerView: RecyclerView,
    val btnConfirm: MaterialButton,
    val loadingLayout: FrameLayout,
) : ViewBinding {

    override fun getRoot(): View = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): SplitFileBinding {
            // Inflated with attachToParent false, so the new view is returned rather than the
            // parent. It is added afterwards only when asked and a parent exists, and the cast
            // below expects a LinearLayout root.
            val view = inflater.inflate(R.layout.fragment_split_file, parent, false)
            if (attachToParent) parent?.addView(view)
            return SplitFileBinding(
                view as LinearLayout,
                view.findViewById(R.id.split_back),
                view.findViewById(R.id.split_select_all),
                view.findViewById(R.id.split_pages),
                view.findViewById(R.id.split_confirm),
                view.findViewById(R.id.split_loading),
            )
        }
    }
}
