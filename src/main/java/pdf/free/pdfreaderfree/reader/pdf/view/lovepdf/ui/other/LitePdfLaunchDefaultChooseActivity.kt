package pdf.free.pdfreaderfree.reader.pdf.view.lovepdf.ui.other

import android.os.Bundle
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.appcompat.widget.AppCompatTextView
import androidx.viewbinding.ViewBinding
import app.pdf.ui.BaseViewModel
import base.BaseActivity
import com.google.android.material.button.MaterialButton
import app.ui.binding.LaunchDefaultBinding
import app.ui.clicklisteners.DialogActionListener

/**
 * Shows version text and one action button, whose clicks are handled by DialogActionListener with
 * argument 3.
 */
class LitePdfLaunchDefaultChooseActivity : BaseActivity<BaseViewModel, ViewBinding>() {

    override fun createBinding(): ViewBinding {
        val view = layoutInflater.inflate(2131558447, null, false)
        // Each required view is looked up in turn; the first missing one is reported.
        var missingId = 2131362327
        val actionButton = w3.b_2.a<MaterialButton>(2131362327, view)
        if (actionButton != null) {
            missingId = 2131363205
            // These two RelativeLayouts, the ImageView and the first text view must exist, but
            // only the button and the version view are kept.
            if (w3.b_2.a<RelativeLayout>(2131363205, view) != null) {
                missingId = 2131363206
                if (w3.b_2.a<RelativeLayout>(2131363206, view) != null) {
                    missingId = 2131363427
                    if (w3.b_2.a<ImageView>(2131363427, view) != null) {
                        missingId = 2131363428
                        if (w3.b_2.a<AppCompatTextView>(2131363428, view) != null) {
                            missingId = 2131363429
                            val versionView = w3.b_2.a<AppCompatTextView>(2131363429, view)
                            if (versionView != null) {
                                return LaunchDefaultBinding(view as LinearLayout, actionButton, versionView)
                            }
                        }
                    }
                }
            }
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun setupViews(savedInstanceState: Bundle?) {
        // Label format: the string resource, a space, then the returned value.
        val version = "${getString(2131821067)} ${com.blankj.utilcode.util.a_2.a()}"
        (binding as LaunchDefaultBinding).versionView.text = version
        val actionListener = DialogActionListener(this, 3)
        (binding as LaunchDefaultBinding).actionButton.setOnClickListener(actionListener)
    }
}
