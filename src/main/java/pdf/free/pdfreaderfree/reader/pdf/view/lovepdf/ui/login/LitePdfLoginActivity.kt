/*
 * Offers Google and Facebook sign-in buttons plus a back button, and turns each choice into a
 * login attempt. createBinding builds a LitePdfLoginBinding from the inflated layout, and
 * setupViews sends all three buttons to onClick. For Google, onClick sets success and cancel
 * handlers on the GoogleSignInHelper and then launches its sign-in intent; a success hands the
 * credential and client keys to submitGoogleLogin, which dispatches a GoogleLoginTask. For
 * Facebook, it first checks that the Facebook app is installed, then registers a
 * FacebookLoginListener on a shared CallbackManager and asks for the public_profile permission.
 */
package pdf.free.pdfreaderfree.reader.pdf.view.lovepdf.ui.login

import android.content.pm.PackageManager
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.Space
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings

import app.auth.FacebookLoginListener
import auth.GoogleLoginRequest
import auth.GoogleSignInHelper
import app.auth.LoginCredential
import app.auth.LoginResultCallback

import app.pdf.ui.BaseViewModel
import base.BaseActivity

import com.blankj.utilcode.util.ToastUtils
import com.facebook.CallbackManager
import com.facebook.login.LoginManager
import com.google.android.material.button.MaterialButton

import databinding.LitePdfLoginBinding

import pdf.free.pdfreaderfree.reader.pdf.view.lovepdf.ApplicationLitePdf
import pdf.free.pdfreaderfree.reader.pdf.view.lovepdf.R

import hf.Analytics
import service.GoogleLoginTask
import service.TaskDispatcher

import app.tasks.ClickDebouncer

class LitePdfLoginActivity : BaseActivity<BaseViewModel, ViewBinding>(), View.OnClickListener {

    companion object {

        /**
         * The email and ID token come from the credential, while the client ID and secret arrive
         * as separate arguments; the LoginResultCallback receives both the credential and the
         * activity.
         */
        @JvmStatic
        fun submitGoogleLogin(
            activity: LitePdfLoginActivity,
            clientId: String,
            clientSecret: String,
            credential: LoginCredential,
        ) {
            val request = GoogleLoginRequest(
                clientId = clientId,
                email = credential.email(),
                clientSecret = clientSecret,
                idToken = credential.idToken(),
            )
            val callback = LoginResultCallback(credential, activity)
            TaskDispatcher.dispatch(GoogleLoginTask(request, callback))
        }
    }

    val signInHelper = GoogleSignInHelper(this)
    var callbackManager: CallbackManager? = null

    /**
     * missingId is updated before each lookup, so the thrown exception names the first absent
     * view. Only the two login buttons and the back image go into the binding; the other six views
     * are checked for presence only, and the root is cast to ConstraintLayout.
     */
    override fun createBinding(): ViewBinding {
        val view = layoutInflater.inflate(R.layout.activity_lite_pdf_login, null, false)
        var missingId = R.id.btn_google
        val googleButton = ViewBindings.findChildViewById<MaterialButton>(view, R.id.btn_google)
        if (googleButton != null) {
            missingId = R.id.btn_facebook
            val facebookButton = ViewBindings.findChildViewById<MaterialButton>(view, R.id.btn_facebook)
            if (facebookButton != null) {
                missingId = R.id.iv_back
                val backImage = ViewBindings.findChildViewById<AppCompatImageView>(view, R.id.iv_back)
                if (backImage != null) {
                    missingId = R.id.ll_login
                    if (ViewBindings.findChildViewById<LinearLayout>(view, R.id.ll_login) != null) {
                        missingId = R.id.iv_app_logo
                        if (ViewBindings.findChildViewById<AppCompatImageView>(view, R.id.iv_app_logo) != null) {
                            missingId = R.id.space_top
                            if (ViewBindings.findChildViewById<Space>(view, R.id.space_top) != null) {
                                missingId = R.id.tv_desc
                                if (ViewBindings.findChildViewById<TextView>(view, R.id.tv_desc) != null) {
                                    missingId = R.id.tv_desc_sub
                                    if (ViewBindings.findChildViewById<TextView>(view, R.id.tv_desc_sub) != null) {
                                        missingId = R.id.tv_title
                                        if (ViewBindings.findChildViewById<AppCompatTextView>(view, R.id.tv_title) != null) {
                                            return LitePdfLoginBinding(
                                                view as ConstraintLayout,
                                                googleButton,
                                                facebookButton,
                                                backImage,
                                            )
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun setupViews(savedInstanceState: Bundle?) {
        val binding = this.binding as LitePdfLoginBinding
        binding.googleButton.setOnClickListener(this)
        binding.facebookButton.setOnClickListener(this)
        binding.backImage.setOnClickListener(this)
    }

    /**
     * Loading is turned off for both outcomes, but only a failure shows the login_fail toast and
     * logs a third_party login_fail event.
     */
    fun handleLoginResult(success: Boolean) {
        setLoading(false)
        if (!success) {
            ToastUtils.showShort(getString(R.string.login_fail))
            Analytics.logEvent("login_fail", "third_party")
        }
    }

    override fun onClick(v: View?) {
        // Any click is dropped while ClickDebouncer.isBlocked() returns true.
        if (ClickDebouncer.isBlocked()) {
            return
        }
        val binding = this.binding as LitePdfLoginBinding
        if (v == binding.backImage) {
            finish()
            return
        }
        if (v == binding.googleButton) {
            Analytics.logEvent("click_login_btn", "Google")
            val helper = signInHelper
            // Both handlers are assigned before the sign-in intent is launched, and each Google
            // click replaces the handlers set by the previous one.
            helper.onSuccess = { credential: LoginCredential, clientId: String, clientSecret: String ->
                submitGoogleLogin(this@LitePdfLoginActivity, clientId, clientSecret, credential)
            }
            // A true flag means the user backed out, which only clears loading and logs a cancel
            // event; false is treated as a failed login, with the failure toast and event.
            helper.onCancel = { cancelled: Boolean ->
                if (cancelled) {
                    setLoading(false)
                    Analytics.logEvent("login_cancel", "google")
                } else {
                    handleLoginResult(false)
                }
            }
            val signInIntent = helper.signInClient().signInIntent
            helper.signInLauncher.launch(signInIntent)
            // Loading is turned on right after the launch, and both branches of the cancel handler
            // turn it off again.
            setLoading(true)
            return
        }
        if (v == binding.facebookButton) {
            Analytics.logEvent("click_login_btn", "Facebook")
            // The check asks getApplicationInfo for the com.facebook.katana package. Only
            // NameNotFoundException is caught, and it means the app is not installed, which ends
            // the click with a toast and a login_fail event.
            val fbInstalled = try {
                ApplicationLitePdf.instance.packageManager
                    .getApplicationInfo("com.facebook.katana", 0)
                true
            } catch (ignored: PackageManager.NameNotFoundException) {
                false
            }
            if (!fbInstalled) {
                Analytics.logEvent("login_fail", "other")
                ToastUtils.showShort(getString(R.string.fb_no_install_error))
                return
            }
            // The manager is created on the first Facebook attempt and kept in the field, so later
            // attempts reuse the same one.
            val manager = callbackManager ?: CallbackManager.Factory.create()
            callbackManager = manager

            // Register the Facebook callback on the callback manager, then ask for read permission
            val loginManager = LoginManager.getInstance()
            loginManager.registerCallback(manager, FacebookLoginListener(this))
            loginManager.logInWithReadPermissions(this, manager, listOf("public_profile"))
        }
    }
}
