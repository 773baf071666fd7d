package auth

import android.content.Intent
import androidx.activity.ComponentActivity
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import app.auth.LoginCredential
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInClient
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.gms.auth.api.signin.GoogleSignInStatusCodes
import com.google.android.gms.common.api.ApiException
import pdf.free.pdfreaderfree.reader.pdf.view.lovepdf.R

/**
 * Google sign-in for [activity]: [signInLauncher] shows the account picker, and its answer goes to
 * [onSuccess] (the account as a credential, with the app's Google client id and secret, settings) or to
 * [onCancel] (true when the user backed out, false when the sign-in failed).
 */
class GoogleSignInHelper(val activity: ComponentActivity) {

    var onSuccess: (LoginCredential, String, String) -> Unit = { _, _, _ -> }

    var onCancel: (Boolean) -> Unit = {}

    val signInLauncher: ActivityResultLauncher<Intent> =
        activity.registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            onSignInResult(result.data)
        }

    fun signInClient(): GoogleSignInClient {
        val options = GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN).requestEmail().build()
        return GoogleSignIn.getClient(activity, options)
    }

    private fun onSignInResult(data: Intent?) {
        try {
            val account = GoogleSignIn.getSignedInAccountFromIntent(data).getResult(ApiException::class.java)
            val credential = LoginCredential(
                account.displayName,
                account.photoUrl?.toString().orEmpty(),
                3,
                account.email,
                account.idToken,
            )
            onSuccess(
                credential,
                activity.getString(R.string.google_client_id),
                activity.getString(R.string.google_client_secret),
            )
        } catch (e: ApiException) {
            onCancel(e.statusCode == GoogleSignInStatusCodes.SIGN_IN_CANCELLED)
        }
    }
}
