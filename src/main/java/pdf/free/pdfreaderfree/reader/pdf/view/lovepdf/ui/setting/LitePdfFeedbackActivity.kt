/*
 * Collects feedback text and an optional e-mail address and hands them to TaskDispatcher.
 * createBinding builds the binding by hand and fails on the first missing view. setupViews wires
 * the back and submit buttons to onClick, limits the text field's height and keeps a live
 * character count that also switches the submit button. onClick validates the address, then checks
 * connectivity, and only then dispatches a FeedbackTask.
 */
package pdf.free.pdfreaderfree.reader.pdf.view.lovepdf.ui.setting

import app.tasks.ClickDebouncer
import android.content.res.Resources
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.text.method.ScrollingMovementMethod
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import com.blankj.utilcode.util.ToastUtils
import com.google.android.material.button.MaterialButton
import df.FeedbackCallback
import app.pdf.ui.BaseViewModel
import base.BaseActivity
import helpers.NetworkChecker
import hf.FeedbackTask
import service.TaskDispatcher
import java.util.regex.Pattern
import app.ui.binding.FeedbackBinding
import androidx.viewbinding.ViewBindings

class LitePdfFeedbackActivity : BaseActivity<BaseViewModel, FeedbackBinding>(),
    View.OnClickListener {

    override fun createBinding(): FeedbackBinding {
        val view = layoutInflater.inflate(2131558437, null, false)
        // id tracks the lookup in progress, so the exception names the first missing view. Here
        // every view that is found is stored in the binding.
        var id = 2131362304
        val backButton = ViewBindings.findChildViewById<AppCompatImageView>(view, 2131362304)
        if (backButton != null) {
            id = 2131362349
            val submitButton = ViewBindings.findChildViewById<MaterialButton>(view, 2131362349)
            if (submitButton != null) {
                id = 2131362515
                val feedbackInput = ViewBindings.findChildViewById<EditText>(view, 2131362515)
                if (feedbackInput != null) {
                    id = 2131362516
                    val emailInput = ViewBindings.findChildViewById<EditText>(view, 2131362516)
                    if (emailInput != null) {
                        id = 2131363407
                        val countText = ViewBindings.findChildViewById<AppCompatTextView>(view, 2131363407)
                        if (countText != null) {
                            // The root is cast to LinearLayout, so a layout whose root is another
                            // type fails here with ClassCastException.
                            return FeedbackBinding(
                                view as LinearLayout,
                                backButton,
                                submitButton,
                                feedbackInput,
                                emailInput,
                                countText
                            )
                        }
                    }
                }
            }
        }
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun setupViews(savedInstanceState: Bundle?) {
        val feedbackBinding = binding
        feedbackBinding.backButton.setOnClickListener(this)
        feedbackBinding.submitButton.setOnClickListener(this)
        val feedbackInput: TextView = feedbackBinding.feedbackInput
        // Horizontal scrolling stops lines from wrapping, and ScrollingMovementMethod lets the
        // user scroll the text inside the field.
        feedbackInput.setHorizontallyScrolling(true)
        feedbackInput.movementMethod = ScrollingMovementMethod.getInstance()
        // Uses the whole display from Resources.getSystem(), not this window. For example, a
        // screen 2400 px tall caps the field at 800 px.
        feedbackInput.maxHeight = Resources.getSystem().displayMetrics.heightPixels / 3
        // Shows the typed length and enables submitting only while there is text
        feedbackInput.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(editable: Editable?) {
                // Counts untrimmed characters, so text made only of spaces enables the button.
                // onClick trims such text to empty and sends nothing.
                val length = editable?.length ?: 0
                feedbackBinding.countText.text = length.toString()
                feedbackBinding.submitButton.isEnabled = length > 0
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        })
    }

    override fun onClick(v: View?) {
        // No null check is needed here, because a null v matches no branch of the when.
        if (ClickDebouncer.isBlocked()) return
        when (v) {
            binding.backButton -> finish()
            binding.submitButton -> {
                val email = binding.emailInput.text.trim().toString()
                // The e-mail address is optional and only validated when filled in
                if (email.isNotEmpty() && !Pattern.matches("^\\w+([-+.]\\w+)*@\\w+([-.]\\w+)*\\.\\w+([-.]\\w+)*$", email)) {
                    ToastUtils.showShort(getString(2131820947))
                    return
                }
                // Checked after the e-mail, so an invalid address is reported even when the
                // content is empty. Content that is empty after trimming ends the click without
                // any message.
                val content = binding.feedbackInput.text.trim().toString()
                if (content.isNotEmpty()) {
                    // When offline, shows a toast and sends nothing. Otherwise the trimmed content
                    // and the possibly empty e-mail go into a FeedbackTask, with this activity
                    // passed to its FeedbackCallback.
                    if (!NetworkChecker.isConnected()) {
                        ToastUtils.showShort(getString(2131820949))
                    } else {
                        TaskDispatcher.dispatch(FeedbackTask(content, email, FeedbackCallback(this)))
                    }
                }
            }
        }
    }
}
