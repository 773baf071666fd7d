package pdf.free.pdfreaderfree.reader.pdf.view.lovepdf.ui.other

import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import adapters.ConvertResultAdapter
import base.BaseActivity
import app.tasks.ClickDebouncer
import converter.ConvertManager
import converter.ConvertResult
import converter.ConvertResultListener
import app.ui.binding.ConvertResultBinding
import pdf.free.pdfreaderfree.reader.pdf.view.lovepdf.ui.widget.WrapLayoutLinearLayoutManager
import adapter.AdapterRefresher
import result.ConvertViewModel
import pdf.free.pdfreaderfree.reader.pdf.view.lovepdf.R

/**
 * A [BaseActivity] implementation responsible for displaying the results of a PDF conversion operation.
 *
 * It listens for conversion results and refreshes the displayed list as they arrive.
 */
class LitePdfConvertResultActivity : BaseActivity<ConvertViewModel, ViewBinding>(), View.OnClickListener, ConvertResultListener {

    /**
     * Stays null until setupViews assigns it; the observer and onConvertResult use safe calls, so
     * results that arrive before then are dropped.
     */
    var recyclerView: RecyclerView? = null

    /**
     * Registers for conversion results and sets up the RecyclerView for displaying them.
     */
    override fun observeViewModel() {
        super.observeViewModel()
        // Register this activity as a listener for conversion results.
        ConvertManager.instance().listeners.add(this)

        // Create a custom LinearLayoutManager for the RecyclerView.
        val listLayoutManager = WrapLayoutLinearLayoutManager()

        // Get the binding object for direct view access.
        val resultBinding = binding as ConvertResultBinding
        resultBinding.iconView.setOnClickListener(this)

        // Get the ViewModel instance to observe conversion results.
        val viewModel = viewModel()

        // Observe the results from the ViewModel and update the UI when they change.
        viewModel.results.observe(this) { value ->
            recyclerView?.apply {
                // Set up the adapter for the RecyclerView with the conversion results.
                setHasFixedSize(true)
                // Each emission installs a new ConvertResultAdapter, so updates posted by
                // onConvertResult apply to the latest list.
                layoutManager = listLayoutManager
                adapter = ConvertResultAdapter(value, this@LitePdfConvertResultActivity)
            }
        }
    }

    /**
     * Creates and returns the view binding for this activity.
     *
     * @return The view binding for the activity's layout.
     */
    override fun createBinding(): ViewBinding {
        val view = layoutInflater.inflate(2131558431, null, false)
        // Each required view is looked up in turn; the first missing one is reported.
        var missingId = R.id.action_bar
        if (ViewBindings.findChildViewById<LinearLayout>(view, R.id.action_bar) != null) {
            missingId = 2131362304
            val iconView = ViewBindings.findChildViewById<AppCompatImageView>(view, 2131362304)
            if (iconView != null) {
                missingId = 2131363213
                val resultList = ViewBindings.findChildViewById<RecyclerView>(view, 2131363213)
                if (resultList != null) {
                    // The root must be a ConstraintLayout. The action bar is required but not kept
                    // in the binding.
                    return ConvertResultBinding(view as ConstraintLayout, iconView, resultList)
                }
            }
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    /**
     * Handles click events on views.
     *
     * @param view The view that was clicked.
     */
    override fun onClick(view: View?) {
        // Prevent rapid, successive clicks.
        if (ClickDebouncer.isBlocked()) {
            // Clicks inside the debounce window are dropped entirely, including the close icon.
            return
        }
        when (view?.id) {
            2131362304 -> {
                // Close the current activity when the icon is clicked.
                finish()
            }
        }
    }

    /**
     * Called when the activity is being destroyed.
     */
    override fun onDestroy() {
        // Unregister this activity from listening to conversion results.
        ConvertManager.instance().listeners.remove(this)
        // Pairs with the registration in observeViewModel. Without it, the manager's list keeps this
        // activity and calls onConvertResult after it is destroyed.
        super.onDestroy()
    }

    /**
     * Binds the UI views to their respective properties.
     *
     * @param savedInstanceState The saved state of the activity, if any.
     */
    override fun setupViews(savedInstanceState: Bundle?) {
        // Until this runs, recyclerView is null, and both the results observer and onConvertResult
        // do nothing.
        recyclerView = (binding as ConvertResultBinding).recyclerView
    }

    /**
     * This method is called when a conversion result is available.
     * It updates the corresponding item in the RecyclerView's adapter.
     *
     * @param index The index of the item that has the new result.
     * @param result The [ConvertResult] object containing the result data.
     */
    override fun onConvertResult(index: Int, result: ConvertResult) {
        // Use a post block to ensure the update is performed on the UI thread.
        recyclerView?.post(AdapterRefresher(this, index, result))
    }
}
