/*
 * Shows the signed-in account's email and lets the user remove that account after a network check
 * and a confirmation dialog. createBinding inflates the layout into an AccountRemoveBinding,
 * initData fills in the email from SessionStore or closes the screen when no user is signed in,
 * and setupViews sends the back and remove buttons to onClick. A confirmed removal turns loading
 * on and dispatches a RemoveAccountTask with an AccountRemoveCallback tied to this activity.
 */
package pdf.free.pdfreaderfree.reader.pdf.view.lovepdf.ui.login

import android.content.Context
import android.net.ConnectivityManager
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.DialogFragment
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings

import app.auth.AccountRemoveCallback
import auth.GoogleSignInHelper
import app.auth.SessionStore

import app.pdf.ui.BaseViewModel
import base.BaseActivity

import com.blankj.utilcode.util.ToastUtils
import com.google.android.material.button.MaterialButton

import databinding.AccountRemoveBinding

import dialog.ConfirmDialog

import app.observer.DialogResultListener

import pdf.free.pdfreaderfree.reader.pdf.view.lovepdf.R

import service.RemoveAccountTask
import service.TaskDispatcher

import app.tasks.ClickDebouncer

class LitePdfAccountRemoveActivity : BaseActivity<BaseViewModel, ViewBinding>(), View.OnClickListener {

    val signInHelper = GoogleSignInHelper(this)

    /**
     * missingId is moved forward before each lookup, so the exception names the first view that is
     * absent; for example, if iv_back is found but btn_remove is not, missingId is still
     * btn_remove when the throw is reached. ll_content and tv_title are only checked for presence
     * and are not passed into the binding.
     */
    override fun createBinding(): ViewBinding {
        val view = layoutInflater.inflate(R.layout.activity_account_remove, null, false)
        var missingId = R.id.iv_back
        val backImage = ViewBindings.findChildViewById<AppCompatImageView>(view, R.id.iv_back)
        if (backImage != null) {
            missingId = R.id.btn_remove
            val removeButton = ViewBindings.findChildViewById<MaterialButton>(view, R.id.btn_remove)
            if (removeButton != null) {
                missingId = R.id.ll_content
                if (ViewBindings.findChildViewById<LinearLayout>(view, R.id.ll_content) != null) {
                    missingId = R.id.tv_email
                    val emailText = ViewBindings.findChildViewById<TextView>(view, R.id.tv_email)
                    if (emailText != null) {
                        missingId = R.id.tv_title
                        if (ViewBindings.findChildViewById<AppCompatTextView>(view, R.id.tv_title) != null) {
                            return AccountRemoveBinding(view as LinearLayout, backImage, removeButton, emailText)
                        }
                    }
                }
            }
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    /**
     * Without a current user there is no email to show, so the activity finishes instead of
     * showing an empty screen.
     */
    override fun initData() {
        val session = SessionStore.currentUser()
        if (session != null) {
            (binding as AccountRemoveBinding).emailText.text = session.email()
        } else {
            finish()
        }
    }

    override fun setupViews(savedInstanceState: Bundle?) {
        val binding = this.binding as AccountRemoveBinding
        binding.removeButton.setOnClickListener(this)
        binding.backImage.setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        // Any click is dropped while ClickDebouncer.isBlocked() returns true.
        if (ClickDebouncer.isBlocked()) {
            return
        }
        val binding = this.binding as AccountRemoveBinding
        if (v == binding.backImage) {
            finish()
        } else if (v == binding.removeButton) {
            // The device counts as online only when an active network exists and reports itself
            // available; null network info or any exception during the lookup gives false, which
            // leads to the network error toast.
            val hasNetwork = try {
                val cm = getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
                val active = cm.activeNetworkInfo
                active != null && active.isAvailable
            } catch (t: Throwable) {
                t.printStackTrace()
                false
            }
            if (hasNetwork) {
                val title = getString(R.string.remove_account)
                val content = getString(R.string.you_will_loss_subscription)
                // Every button in the dialog dismisses it, but only button_confirm starts the
                // removal, and loading is turned on before the task is dispatched.
                val listener = object : DialogResultListener {
                    override fun onButtonClick(dialog: DialogFragment, id: Int) {
                        if (id == R.id.button_confirm) {
                            setLoading(true)
                            val callback = AccountRemoveCallback(this@LitePdfAccountRemoveActivity)
                            TaskDispatcher.dispatch(RemoveAccountTask(callback))
                        }
                        dialog.dismiss()
                    }

                    override fun onDialogDismiss(dialog: DialogFragment) {}
                }
                // The confirm button reuses the sign_out label and is tinted with
                // dialog_remove_button, resolved against the current theme.
                val buttonText = getString(R.string.sign_out)
                val buttonColor = ResourcesCompat.getColor(resources, R.color.dialog_remove_button, theme)
                ConfirmDialog(
                    title = title,
                    content = content,
                    listener = listener,
                    confirm = buttonText,
                    buttonColor = buttonColor,
                ).show(supportFragmentManager)
            } else {
                ToastUtils.showShort(getString(R.string.remove_network_error))
            }
        }
    }
}
