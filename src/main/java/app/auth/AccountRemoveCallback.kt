/*
 * Handles the reply to an account-removal request. A non-null result parses the user, revokes
 * Google access where applicable, shows a success toast, logs the event and closes the screen. A
 * null result only shows a failure toast. Loading is switched off first in both cases.
 */
package app.auth

import com.blankj.utilcode.util.ToastUtils
import hf.Analytics
import pdf.free.pdfreaderfree.reader.pdf.view.lovepdf.R
import pdf.free.pdfreaderfree.reader.pdf.view.lovepdf.ui.login.LitePdfAccountRemoveActivity

class AccountRemoveCallback(private val activity: LitePdfAccountRemoveActivity) : (AccountResult?) -> Unit {
    override fun invoke(result: AccountResult?) {
        activity.setLoading(false);
        if (result != null)
        {
            SessionStore.parseUser(result)?.apply {
                // Google sign-ins also give up the granted access
                if (loginType == 3)
                {
                    val signInHelper = activity.signInHelper
                    // The completion listener is empty, so the screen finishes without waiting for
                    // the revocation to complete.
                    signInHelper.signInClient().revokeAccess().addOnCompleteListener(signInHelper.activity) {
                    }
                }
            }

            ToastUtils.showShort(activity.getString(R.string.google_account_lite_pdf_log_out_successfully))
            Analytics.logEvent("logout_success")
            activity.finish()
        }
        else
        {
            ToastUtils.showShort(activity.getString(R.string.account_lite_manager_logout_failure))
        }
    }
}
