/*
 * Shows a screen that invites the user to log in for cloud features. initData logs a show event
 * and the page that opened the screen, which it reads from the PAGE_SOURCE extra;
 * LoginGuideLauncher.start is what sets that extra. The login button closes this screen and opens
 * the login activity, and the close icon only finishes.
 */
package pdf.free.pdfreaderfree.reader.pdf.view.lovepdf.ui.cloud

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.fragment.app.FragmentActivity
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import app.pdf.ui.BaseViewModel
import base.BaseActivity
import pdf.free.pdfreaderfree.reader.pdf.view.lovepdf.R
import app.tasks.ClickDebouncer
import com.google.android.material.button.MaterialButton
import hf.Analytics
import app.ui.binding.LoginGuideBinding
import pdf.free.pdfreaderfree.reader.pdf.view.lovepdf.ui.login.LitePdfLoginActivity

/**
 * Cloud login guide activity.
 */
class LitePdfCloudLoginGuideActivity : BaseActivity<BaseViewModel, ViewBinding>(), View.OnClickListener {

    override fun initData() {
        // pageSource is null when the activity was started without the extra, and it is logged as
        // it is.
        val pageSource = intent.getStringExtra(LoginGuideLauncher.PAGE_SOURCE)
        Analytics.logEvent("enter_cloud_page_source", pageSource)
        Analytics.logEvent("cloud_disk_show", null)
    }

    override fun createBinding(): ViewBinding {
        // Five views are required and looked up in a fixed order, with id updated before each
        // check so that the exception names the first one missing. Only the login button and the
        // close icon go into the binding.
        val view = layoutInflater.inflate(2131558430, null, false)
        var id = R.id.action_bar
        if (ViewBindings.findChildViewById<LinearLayout>(view, R.id.action_bar) != null) {
            id = 2131362291
            val loginButton = ViewBindings.findChildViewById<MaterialButton>(view, 2131362291)
            if (loginButton != null) {
                id = 2131362304
                val closeIcon = ViewBindings.findChildViewById<AppCompatImageView>(view, 2131362304)
                if (closeIcon != null) {
                    id = 2131362726
                    if (ViewBindings.findChildViewById<ImageView>(view, 2131362726) != null) {
                        id = 2131362835
                        if (ViewBindings.findChildViewById<LinearLayout>(view, 2131362835) != null) {
                            return LoginGuideBinding(view as LinearLayout, loginButton, closeIcon)
                        }
                    }
                }
            }
        }
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun setupViews(savedInstanceState: Bundle?) {
        (binding as LoginGuideBinding).closeIcon.setOnClickListener(this)
        (binding as LoginGuideBinding).loginButton.setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        // Taps are ignored while ClickDebouncer reports that it is blocked, so quick repeat taps
        // do not act twice.
        if (ClickDebouncer.isBlocked()) {
            return
        }
        when (v?.id) {
            2131362304 -> {
                finish()
            }
            2131362291 -> {
                // The finish call only takes effect after this handler returns, so the login
                // activity still starts, and the guide does not stay behind it in the back stack.
                finish()
                Analytics.logEvent("show_login_page", "synchronize")
                startActivity(Intent(this, LitePdfLoginActivity::class.java))
            }
        }
    }

    /** Launcher for login guide activity. */
    companion object LoginGuideLauncher {
        const val PAGE_SOURCE = "PAGE_SOURCE"

        /**
         * Opening the guide through this sets PAGE_SOURCE, which initData reads.
         */
        fun start(
            activity: FragmentActivity,
            source: String
        ) {
            // The intent carries only PAGE_SOURCE, so source is the value that initData logs as
            // the entry point.
            Intent(activity, LitePdfCloudLoginGuideActivity::class.java)
                .apply {
                    putExtra(PAGE_SOURCE, source)
                }.run {
                    activity.startActivity(this)
                }
        }
    }
}
