/*
 * Turns the server's login reply into UI feedback. A returned user logs success, shows a toast and
 * closes the login screen. A null user logs a failure reason chosen from the error code and hands
 * control back to the activity with handleLoginResult(true).
 */
package app.auth

import com.blankj.utilcode.util.ToastUtils
import hf.Analytics
import pdf.free.pdfreaderfree.reader.pdf.view.lovepdf.R
import pdf.free.pdfreaderfree.reader.pdf.view.lovepdf.ui.login.LitePdfLoginActivity

class LoginResultCallback(
    private val credential: LoginCredential,
    private val loginActivity: LitePdfLoginActivity
) : (UserInfo?, Int?) -> Unit {
    override fun invoke(userInfo: UserInfo?, errorCode: Int?) {
        if (userInfo != null) {
            Analytics.logEvent("login_success", credential.platform.toString());
            ToastUtils.showShort(loginActivity.getString(R.string.login_success_toast))
            loginActivity.setLoading(false);
            loginActivity.finish()
        } else {
            // A null code is logged as "other", and any code other than 10104 is logged as
            // "system_fail".
            if (errorCode == null)
            {
                Analytics.logEvent("login_fail", "other");
            }
            // 10104 is reported when the account limit is exceeded
            else if (errorCode == 10104)
            {
                Analytics.logEvent("login_fail", "exceed_maximum");
                ToastUtils.showShort(loginActivity.getString(R.string.account_lite_manager_current_account_maximum))
            }
            else
            {
                Analytics.logEvent("login_fail", "system_fail");
            }

            loginActivity.handleLoginResult(true);
        }
    }
}
