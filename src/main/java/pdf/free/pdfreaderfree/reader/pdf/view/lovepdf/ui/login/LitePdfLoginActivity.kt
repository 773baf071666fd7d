package pdf.free.pdfreaderfree.reader.pdf.view.lovepdf.ui.login

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.text.TextUtils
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
import com.facebook.FacebookActivity
import com.facebook.internal.d_2
import com.facebook.login.a0_2
import com.facebook.login.f0_2
import com.facebook.login.q_2
import com.facebook.login.w_2
import com.facebook.login.x_2
import com.google.android.material.button.MaterialButton

import databinding.LitePdfLoginBinding

import java.util.Collections
import java.util.UUID

import l6.l_2
import l6.p_2
import l6.v_2

import org.json.JSONException
import org.json.JSONObject

import pdf.free.pdfreaderfree.reader.pdf.view.lovepdf.ApplicationLitePdf
import pdf.free.pdfreaderfree.reader.pdf.view.lovepdf.R

import hf.Analytics
import service.GoogleLoginTask
import service.TaskDispatcher

import app.tasks.ClickDebouncer

/**
 * Login screen with Google and Facebook sign-in. Loading is shown while a sign-in attempt is in
 * progress.
 */
class LitePdfLoginActivity : BaseActivity<BaseViewModel, ViewBinding>(), View.OnClickListener {

    companion object {

        /**
         * Builds a login request from the Google credential and the client values the helper
         * returned, then queues it. LoginResultCallback keeps the credential and this activity.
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
    /**
     * Created on the first Facebook tap and reused afterwards, so later taps register on the same
     * manager.
     */
    var callbackManager: l_2? = null

    /**
     * missingId always holds the ID being checked, so the exception names the first absent view.
     * Views that are checked but not kept must still exist.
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
                        missingId = R.id.iv_logo
                        if (ViewBindings.findChildViewById<AppCompatImageView>(view, R.id.iv_logo) != null) {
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
     * Loading is cleared on every result. Only a failure shows a toast and logs an event.
     */
    fun handleLoginResult(success: Boolean) {
        setLoading(false)
        if (!success) {
            ToastUtils.i.b(getString(R.string.login_fail))
            Analytics.logEvent("login_fail", "third_party")
        }
    }

    override fun onClick(v: View?) {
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
            // Both handlers are reassigned on every tap, so they always refer to this activity
            // instance.
            helper.onSuccess = { credential: LoginCredential, clientId: String, clientSecret: String ->
                submitGoogleLogin(this@LitePdfLoginActivity, clientId, clientSecret, credential)
            }
            // When cancelled is true, loading is cleared and a cancel is logged with no failure
            // toast. Otherwise the attempt is treated as a failed login.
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
            setLoading(true)
            return
        }
        if (v == binding.facebookButton) {
            Analytics.logEvent("click_login_btn", "Facebook")
            // getApplicationInfo throws NameNotFoundException when the package is not installed.
            // In that case login stops here with a toast and a failure event.
            val fbInstalled = try {
                ApplicationLitePdf.instance.packageManager
                    .getApplicationInfo("com.facebook.katana", 0)
                true
            } catch (ignored: PackageManager.NameNotFoundException) {
                false
            }
            if (!fbInstalled) {
                Analytics.logEvent("login_fail", "other")
                ToastUtils.i.b(getString(R.string.fb_no_install_error))
                return
            }
            val manager = callbackManager ?: d_2()
            callbackManager = manager

            // Register the Facebook callback on the callback manager
            val loginManager = a0_2.f.a()
            val facebookCallback = FacebookLoginListener(this)
            // Registration only accepts the manager type created above; any other implementation
            // throws.
            if (manager !is d_2) {
                throw p_2("Unexpected CallbackManager, please use the provided Factory.")
            }
            val callbackRequestCode = d_2.c_2.Login.a()
            val registeredCallback = w_2(loginManager, facebookCallback)
            // The callback is stored under the login request code, so a later tap replaces this
            // manager's earlier entry for that code.
            manager.a.put(callbackRequestCode, registeredCallback)

            // Build the read-permission login request
            val requestManager = a0_2.f.a()
            val permissions: Collection<String>? = Collections.singletonList("public_profile")
            // Only read permissions may be requested. Any permission the check flags aborts with
            // an exception. With only public_profile in the list, the loop passes.
            if (permissions != null) {
                for (permission in permissions) {
                    if (a0_2.b_2.b(permission)) {
                        throw p_2("Cannot pass a publish or manage permission ($permission) to a request for read authorization")
                    }
                }
            }
            val loginConfig = com.facebook.login.r_2(permissions)
            var challengeMethod = com.facebook.login.a_2.S256
            // S256 is tried first. If deriving the challenge throws, the method falls back to
            // PLAIN and loginConfig.c is sent unchanged as the challenge.
            val codeChallenge = try {
                f0_2.a(loginConfig.c)
            } catch (e: p_2) {
                challengeMethod = com.facebook.login.a_2.PLAIN
                loginConfig.c
            }
            val loginBehavior = requestManager.a
            // Every tap builds a new request with its own random UUID string.
            val request = q_2.d_2(
                loginBehavior,
                loginConfig.a.toSet(),
                requestManager.b,
                requestManager.d,
                v_2.b(),
                UUID.randomUUID().toString(),
                requestManager.e,
                loginConfig.b,
                loginConfig.c,
                codeChallenge,
                challengeMethod,
            )
            request.y = l6.a_2.b_2.c()
            request.C = null
            request.D = false
            request.F = false
            request.G = false
            val startDelegate = a0_2.a_2(this, manager)

            // Log the login start event
            val logger = a0_2.c_2.a.a(this)
            if (logger != null) {
                // request.F was set to false just above, so the event name here is always
                // fb_mobile_login_start.
                val eventName = if (request.F) "foa_mobile_login_start" else "fb_mobile_login_start"
                if (!d7.a_2.b(logger)) {
                    try {
                        val bundle = com.facebook.login.v_2.a_2.a(request.x)
                        // A JSON error only drops the extras. The start event is still logged,
                        // just without them.
                        try {
                            val extras = JSONObject()
                            extras.put("login_behavior", loginBehavior.toString())
                            extras.put("request_code", d_2.c_2.Login.a())
                            extras.put("permissions", TextUtils.join(",", request.u))
                            extras.put("default_audience", request.v.toString())
                            extras.put("isReauthorize", request.y)
                            val facebookVersion = logger.c
                            if (facebookVersion != null) {
                                extras.put("facebookVersion", facebookVersion)
                            }
                            val targetApp = request.E
                            if (targetApp != null) {
                                extras.put("target_app", targetApp.n)
                            }
                            bundle.putString("6_extras", extras.toString())
                        } catch (ignored: JSONException) {
                        }
                        logger.b.a(bundle, eventName)
                    } catch (t: Throwable) {
                        d7.a_2.a(logger, t)
                    }
                }
            }

            // Register the static login callback once per request code
            val staticCallbacksLock = d_2.b
            val loginRequestCode = d_2.c_2.Login
            val requestCode = loginRequestCode.a()
            val staticCallback = x_2(requestManager)
            // Under the shared lock, the first callback stored for the request code is kept. Later
            // taps never replace it, unlike the per-manager entry above.
            synchronized(staticCallbacksLock) {
                val staticCallbacks = d_2.c
                if (!staticCallbacks.containsKey(requestCode)) {
                    staticCallbacks.put(requestCode, staticCallback)
                }
            }

            // Start FacebookActivity with the request
            val intent = Intent()
            intent.setClass(v_2.a(), FacebookActivity::class.java)
            intent.action = request.n.toString()
            val requestBundle = Bundle()
            requestBundle.putParcelable("request", request)
            intent.putExtra("com.facebook.LoginFragment:Request", requestBundle)
            var started = true
            // The intent must resolve to an activity before it is started. An unresolved intent
            // and ActivityNotFoundException both end in the failure branch.
            if (v_2.a().packageManager.resolveActivity(intent, 0) != null) {
                try {
                    loginRequestCode.a()
                    startDelegate.a(intent)
                } catch (e: ActivityNotFoundException) {
                    started = false
                }
            } else {
                started = false
            }
            // The failure is reported as an ERROR outcome for this request first, then the
            // exception is thrown out of onClick.
            if (!started) {
                val exception = p_2("Log in attempt failed: FacebookActivity could not be started. Please make sure you added FacebookActivity to the AndroidManifest.")
                val registryOwner = startDelegate.a
                a0_2.a(registryOwner as? Activity, q_2.e_2.a_2.ERROR, null, exception, false, request)
                throw exception
            }
        }
    }
}
