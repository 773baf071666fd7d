/*
 * Shows the current session's account and offers sign out and the account removal screen. onResume
 * reads the session every time the screen shows and closes the screen when there is none. The
 * label is the session user's e-mail, falling back to the name in the third-party credential
 * stored in preferences. Signing out clears the session and that stored credential, then ends the
 * provider sign-in. Login type 3 revokes access through the Google sign-in client, and any other
 * type logs out of Facebook's LoginManager.
 */
package pdf.free.pdfreaderfree.reader.pdf.view.lovepdf.ui.login

import android.content.Intent
import android.os.Bundle
import android.view.View
import app.auth.LoginCredential
import app.auth.SessionStore
import app.pdf.ui.BaseViewModel
import app.tasks.ClickDebouncer
import auth.GoogleSignInHelper
import base.BaseActivity
import com.blankj.utilcode.util.ToastUtils
import com.facebook.login.LoginManager
import com.google.gson.Gson
import databinding.AccountBinding
import hf.Analytics
import hf.PrefsStore
import pdf.free.pdfreaderfree.reader.pdf.view.lovepdf.R

/**
 * The signed-in account: who it is (the e-mail, else the name the provider gave), sign out, and a way to
 * the account removal screen. With no session it closes.
 */
class LitePdfAccountActivity : BaseActivity<BaseViewModel, AccountBinding>(), View.OnClickListener {

    val signInHelper = GoogleSignInHelper(this)

    override fun createBinding(): AccountBinding =
        AccountBinding.bind(layoutInflater.inflate(R.layout.activity_account, null, false))

    override fun setupViews(savedInstanceState: Bundle?) {
        binding.backImage.setOnClickListener(this)
        binding.signOutButton.setOnClickListener(this)
        binding.removeButton.setOnClickListener(this)
    }

    override fun onResume() {
        super.onResume()
        val user = SessionStore.currentUser()
        if (user == null) {
            finish()
            return
        }
        // A missing, empty or malformed stored credential gives null instead of throwing, which
        // leaves the name empty.
        val name = runCatching {
            Gson().fromJson(PrefsStore.getString("KEY_THIRD_AUTH"), LoginCredential::class.java)?.name
        }.getOrNull()
        binding.accountText.text = user.email() ?: name.orEmpty()
    }

    override fun onClick(v: View?) {
        if (ClickDebouncer.isBlocked()) return
        when (v) {
            binding.backImage -> finish()
            binding.removeButton -> startActivity(Intent(this, LitePdfAccountRemoveActivity::class.java))
            binding.signOutButton -> signOut()
        }
    }

    private fun signOut() {
        // Read before clearing, because its login type decides which provider to sign out of.
        val user = SessionStore.currentUser()
        SessionStore.clear()
        PrefsStore.remove("KEY_THIRD_AUTH")
        if (user?.loginType == 3) {
            signInHelper.signInClient().revokeAccess()
        } else {
            LoginManager.getInstance().logOut()
        }
        Analytics.logEvent("logout_success")
        ToastUtils.showShort(R.string.google_account_lite_pdf_log_out_successfully)
        finish()
    }
}
