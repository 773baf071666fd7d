/*
 * Builds the view binding by hand from an inflated layout, checking that eight child views exist
 * and keeping the root and three of them. setupViews makes the activity the click listener of
 * those three views. onClick then tells them apart by view identity: the close button finishes the
 * activity, and each link view asks the system to open a web address. If a view is missing,
 * building the binding stops with an exception that names it.
 */
package pdf.free.pdfreaderfree.reader.pdf.view.lovepdf.ui.setting

import app.tasks.ClickDebouncer
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.Space
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.pdf.ui.BaseViewModel
import base.BaseActivity
import app.ui.binding.AboutBinding
import androidx.viewbinding.ViewBindings

class LitePdfAboutActivity : BaseActivity<BaseViewModel, AboutBinding>(),
    View.OnClickListener {

    override fun createBinding(): AboutBinding {
        // Inflated with no parent. The root is later cast to ConstraintLayout, so a layout with
        // another root type fails there with ClassCastException.
        val view = layoutInflater.inflate(2131558433, null, false)
        // id always holds the ID of the lookup in progress, so a failed check leaves the missing
        // view's ID in it. For example, if the third lookup returns null, id still holds that
        // third ID when the exception is built.
        var id = 2131362301
        val privacyLink = ViewBindings.findChildViewById<TextView>(view, 2131362301)
        if (privacyLink != null) {
            id = 2131362304
            val closeButton = ViewBindings.findChildViewById<AppCompatImageView>(view, 2131362304)
            if (closeButton != null) {
                id = 2131362354
                val policyLink = ViewBindings.findChildViewById<TextView>(view, 2131362354)
                if (policyLink != null) {
                    // The remaining views are only required to be present in the layout
                    id = 2131362860
                    if (ViewBindings.findChildViewById<AppCompatImageView>(view, 2131362860) != null) {
                        id = 2131363355
                        if (ViewBindings.findChildViewById<Space>(view, 2131363355) != null) {
                            id = 2131363375
                            if (ViewBindings.findChildViewById<TextView>(view, 2131363375) != null) {
                                id = 2131363406
                                if (ViewBindings.findChildViewById<TextView>(view, 2131363406) != null) {
                                    id = 2131363488
                                    if (ViewBindings.findChildViewById<AppCompatTextView>(view, 2131363488) != null) {
                                        // Only the root and three views go into the binding; the
                                        // five views checked just before are not kept.
                                        return AboutBinding(
                                            view as ConstraintLayout,
                                            privacyLink,
                                            closeButton,
                                            policyLink
                                        )
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // getResourceName turns the numeric ID into its resource name for the message. It throws
        // Resources.NotFoundException if the ID is unknown.
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun setupViews(savedInstanceState: Bundle?) {
        // All three clicks reach onClick below, which compares the clicked view with these binding
        // fields.
        binding.closeButton.setOnClickListener(this)
        binding.policyLink.setOnClickListener(this)
        binding.privacyLink.setOnClickListener(this)

    }

    override fun onClick(v: View?) {
        // A click is dropped whenever ClickDebouncer.isBlocked() returns true, even before the
        // null check.
        if (ClickDebouncer.isBlocked()) return; if (v == null) return
        when (v) {
            binding.closeButton -> finish()
            binding.privacyLink -> {

                if (!TextUtils.isEmpty("https://publisher.example/privacy-policy/")) {
                    try {
                        val uri = Uri.parse("https://publisher.example/privacy-policy/")
                        // Any exception from starting the viewer, such as
                        // ActivityNotFoundException when no app handles the link, is caught and
                        // ignored, so the click then does nothing.
                        startActivity(Intent(Intent.ACTION_VIEW, uri))
                    } catch (e: Exception) {
                    }
                }
            }

            binding.policyLink -> {

                // Opens the same address as the privacy link branch, with the same handling of
                // failures.
                if (!TextUtils.isEmpty("https://publisher.example/privacy-policy/")) {
                    try {
                        val uri = Uri.parse("https://publisher.example/privacy-policy/")
                        startActivity(Intent(Intent.ACTION_VIEW, uri))
                    } catch (e: Exception) {
                    }
                }
            }

        }
    }
}
