package app.auth

import android.content.res.Resources
import android.net.Uri
import android.text.TextUtils
import android.util.Log
import android.util.TypedValue
import androidx.lifecycle.lifecycleScope
import com.facebook.login.c0_2
import com.tencent.mmkv.MMKV
import hf.Analytics
import hf.PrefsStore
import java.util.Locale
import kotlin.math.max
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import l6.n_2
import l6.v_2
import pdf.free.pdfreaderfree.reader.pdf.view.lovepdf.ui.login.LitePdfLoginActivity
import storage.MmkvInitializer

class FacebookLoginListener(private val activity: LitePdfLoginActivity) : n_2<c0_2> {
    override fun a() {
        activity.handleLoginResult(false);
    }

    override fun b(result: c0_2) {
        // Reports failure exactly once, through the single check at the end, however the steps
        // below bail out.
        activity.lifecycleScope.launch(Dispatchers.Main) {
            var userId: String? = null
            val token = l6.a_2.b_2.b()?.x
            // A null or empty token skips straight to the failure report.
            if (!token.isNullOrEmpty())
            {
                // The profile is read only after this fixed one-second wait. If it is still null,
                // login is reported as failed.
                delay(1000L)
                val profile = l6.i0_2.d.a().c
                if (profile != null)
                {
                    // Converts 80dp to pixels, so at density 2.0 the size is 160.
                    val size = TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_DIP, 80f, Resources.getSystem().displayMetrics
                    ).toInt()
                    // Builds the Graph API picture URL when the profile carries none
                    val pictureUri = profile.z ?: run {
                        val accessToken = if (l6.a_2.b_2.c()) l6.a_2.b_2.b()?.x else ""
                        val profileId = profile.n
                        com.facebook.internal.h0_2.e(profileId, "userId")
                        // Clamps both sides to zero or more. The require below throws only when
                        // both are 0.
                        val width = max(size, 0)
                        val height = max(size, 0)
                        require(width != 0 || height != 0) { "Either width or height must be greater than 0" }
                        val builder = Uri.parse(com.facebook.internal.c0_2.b()).buildUpon()
                            .path(String.format(Locale.US, "%s/%s/picture", v_2.e(), profileId))
                        if (height != 0) {
                            builder.appendQueryParameter("height", height.toString())
                        }
                        if (width != 0) {
                            builder.appendQueryParameter("width", width.toString())
                        }
                        builder.appendQueryParameter("migration_overrides", "{october_2012:true}")
                        // The token is chosen in order: the user token, then "b|c" built from the
                        // v_2 values, and otherwise none, which is only logged.
                        if (!com.facebook.internal.g0_2.w(accessToken)) {
                            builder.appendQueryParameter("access_token", accessToken)
                        } else if (!com.facebook.internal.g0_2.w(v_2.c()) && !com.facebook.internal.g0_2.w(v_2.b())) {
                            builder.appendQueryParameter("access_token", v_2.b() + "|" + v_2.c())
                        } else {
                            Log.d(
                                "ImageRequest",
                                "Needs access token to fetch profile picture. Without an access token a default silhoutte picture is returned"
                            )
                        }
                        builder.build()
                    }

                    val credential = LoginCredential(profile.x, pictureUri.toString(), 2)
                    val credentialJson = androidx.appcompat.widget.n_2.d0().j(credential)
                    // The check is on a non-empty literal, so this block always runs.
                    if (!TextUtils.isEmpty("KEY_THIRD_AUTH"))
                    {
                        try {
                            // Double-checked initialisation under the MmkvInitializer class lock
                            // makes the storage open once across threads.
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

                    val profileId = profile.n
                    // userId is set only here. A null profile id falls through to the failure
                    // report.
                    if (profileId != null)
                    {
                        LitePdfLoginActivity.loginWithThirdParty(activity, profileId, token, credential)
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
