/*
 * Receives Facebook login outcomes for the login screen. On success it waits briefly, then reads
 * the current profile and stores its name and picture as JSON in the shared MMKV store. It then
 * passes the profile id and access token to the login screen's submit step. If the token, profile
 * or id is missing, it reports a failed login instead. Errors report failure directly, while
 * cancel only clears loading.
 */
package app.auth

import android.content.res.Resources
import android.text.TextUtils
import android.util.TypedValue
import androidx.lifecycle.lifecycleScope
import com.facebook.AccessToken
import com.facebook.FacebookCallback
import com.facebook.FacebookException
import com.facebook.Profile
import com.facebook.login.LoginResult
import com.google.gson.Gson
import com.tencent.mmkv.MMKV
import hf.Analytics
import hf.PrefsStore
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import pdf.free.pdfreaderfree.reader.pdf.view.lovepdf.ui.login.LitePdfLoginActivity
import storage.MmkvInitializer

class FacebookLoginListener(private val activity: LitePdfLoginActivity) : FacebookCallback<LoginResult> {
    override fun onError(error: FacebookException) {
        activity.handleLoginResult(false);
    }

    override fun onSuccess(result: LoginResult) {
        // Runs on the main dispatcher in the activity's lifecycle scope, so the pending delay is
        // cancelled if the screen is destroyed.
        activity.lifecycleScope.launch(Dispatchers.Main) {
            // Stays null unless a profile id is submitted; a null value at the end triggers the
            // failure path.
            var userId: String? = null
            val token = AccessToken.getCurrentAccessToken()?.token
            if (!token.isNullOrEmpty())
            {
                delay(1000L)
                val profile = Profile.getCurrentProfile()
                if (profile != null)
                {
                    // 80 dp converted to pixels with the system display metrics, e.g. 240 px at
                    // density 3.0.
                    val size = TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_DIP, 80f, Resources.getSystem().displayMetrics
                    ).toInt()
                    // The Graph API picture address at that size when the profile carries none
                    val pictureUri = profile.pictureUri ?: profile.getProfilePictureUri(size, size)

                    val credential = LoginCredential(profile.name, pictureUri.toString(), 2)
                    val credentialJson = Gson().toJson(credential)
                    if (!TextUtils.isEmpty("KEY_THIRD_AUTH"))
                    {
                        try {
                            // Double-checked initialisation: the store is created once, under a
                            // lock on MmkvInitializer, if nothing has set it yet.
                            if (PrefsStore.mmkv == null) {
                                synchronized(MmkvInitializer::class.java) {
                                    if (PrefsStore.mmkv == null) {
                                        MmkvInitializer.initialize()
                                        PrefsStore.mmkv = MMKV.defaultMMKV()
                                    }
                                }
                            }
                            PrefsStore.mmkv?.encode("KEY_THIRD_AUTH", credentialJson)
                        } catch (e: Throwable) {
                        }
                    }

                    val profileId = profile.id
                    // A null id skips submission, so userId stays null and the failure path below
                    // runs.
                    if (profileId != null)
                    {
                        LitePdfLoginActivity.submitGoogleLogin(activity, profileId, token, credential)
                        userId = profileId
                    }
                }
            }

            if (userId == null)
            {
                activity.handleLoginResult(false)
            }
        }
    }

    /**
     * Cancel hides the loading overlay and logs the event, but never calls handleLoginResult.
     */
    override fun onCancel() {
        activity.setLoading(false);
        Analytics.logEvent("login_cancel", "facebook");
    }
}
