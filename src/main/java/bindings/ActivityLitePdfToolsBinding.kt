/*
 * Holds the already-found views of the tools list screen, passed in by the caller, and exposes its
 * ConstraintLayout as the root.
 */
package bindings

import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.google.android.material.button.MaterialButton
import com.google.android.material.progressindicator.LinearProgressIndicator

/** Binding of the tools list screen (layout 2131558453), made by LitePdfToolsActivity.createBinding. */
class ActivityLitePdfToolsBinding(
    private val rootView: ConstraintLayout,
    val btnConfirm: MaterialButton,
    val ivBack: AppCompatImageView,
    val bottomLayout: FrameLayout,
    val progressLayout: LinearLayout,
    val progressIndicator: LinearProgressIndicator,
    val recyclerView: RecyclerView,
    val tvTitle: TextView,
    val tvEmpty: TextView,
    val tvProgress: TextView,
) : ViewBinding {

    /**
     * This root is what BaseActivity.createRootView hands to setContentView when this binding is
     * the screen's.
     */
    override fun getRoot(): View = rootView
}
