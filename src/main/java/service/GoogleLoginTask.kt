package service

import android.os.Handler
import android.os.Looper
import app.auth.SessionStore
import app.auth.UserInfo
import auth.GoogleLoginRequest
import com.google.gson.JsonObject
import core.ApiClient
import core.ResponseParser

/**
 * Signs in to the app's backend with [request]; the session then holds the user. [callback] gets the
 * user, or null with the backend's error code (null when it could not be reached), on the main thread.
 */
class GoogleLoginTask(
    private val request: GoogleLoginRequest,
    private val callback: (UserInfo?, Int?) -> Unit,
) : Runnable {
    override fun run() {
        val body = JsonObject().apply {
            addProperty("client_id", request.clientId)
            addProperty("client_secret", request.clientSecret)
            addProperty("email", request.email)
            addProperty("id_token", request.idToken)
        }
        val reply = ApiClient.post("/user/login", body)
        var user: UserInfo? = null
        var errorCode: Int? = null
        if (reply != null) {
            val code = ResponseParser.code(reply)
            if (code == 0 && reply.has("data")) {
                ApiClient.updateUserInfo(reply.getAsJsonObject("data"))
                user = SessionStore.currentUser()
            } else {
                errorCode = code
            }
        }
        Handler(Looper.getMainLooper()).post { callback(user, errorCode) }
    }
}
