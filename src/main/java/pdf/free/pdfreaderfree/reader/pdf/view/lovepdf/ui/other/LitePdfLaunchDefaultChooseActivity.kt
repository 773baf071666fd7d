/*
 * Shows a screen with a version label and one action button, whose click goes to a
 * DialogActionListener built with this activity and the value 3. createBinding checks that six
 * views exist and keeps two of them. setupViews fills the version label and attaches the listener.
 */
package pdf.free.pdfreaderfree.reader.pdf.view.lovepdf.ui.other

import android.os.Bundle
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.appcompat.widget.AppCompatTextView
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import app.pdf.ui.BaseViewModel
import base.BaseActivity
import com.blankj.utilcode.util.AppUtils
import com.google.android.material.button.MaterialButton
import app.ui.binding.LaunchDefaultBinding
import app.ui.clicklisteners.DialogActionListener

class LitePdfLaunchDefaultChooseActivity : BaseActivity<BaseViewModel, ViewBinding>() {

    /**
     * missingId is updated before each lookup, so the exception names the first missing view. Four
     * of the views are only checked for presence, while the button and the version label are kept
     * in LaunchDefaultBinding.
     */
    override fun createBinding(): ViewBinding {
        val view = layoutInflater.inflate(2131558447, null, false)
        // Each required view is looked up in turn; the first missing one is reported.
        var missingId = 2131362327
        val actionButton = ViewBindings.findChildViewById<MaterialButton>(view, 2131362327)
        if (actionButton != null) {
            missingId = 2131363205
            if (ViewBindings.findChildViewById<RelativeLayout>(view, 2131363205) != null) {
                missingId = 2131363206
                if (ViewBindings.findChildViewById<RelativeLayout>(view, 2131363206) != null) {
                    missingId = 2131363427
                    if (ViewBindings.findChildViewById<ImageView>(view, 2131363427) != null) {
                        missingId = 2131363428
                        if (ViewBindings.findChildViewById<AppCompatTextView>(view, 2131363428) != null) {
                            missingId = 2131363429
                            val versionView = ViewBindings.findChildViewById<AppCompatTextView>(view, 2131363429)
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
        // The label is a string resource followed by a space and the installed version name
        // reported by AppUtils.
        val version = "${getString(2131821067)} ${AppUtils.getAppVersionName()}"
        (binding as LaunchDefaultBinding).versionView.text = version
        val actionListener = DialogActionListener(this, 3)
        (binding as LaunchDefaultBinding).actionButton.setOnClickListener(actionListener)
    }
}
