package hf

import android.os.Handler
import android.os.Looper
import com.google.gson.JsonObject
import core.ApiClient
import core.ResponseParser
import df.FeedbackCallback

/** Sends the feedback text and the optional e-mail to the backend; [callback] hears whether it arrived. */
class FeedbackTask(
    private val content: String,
    private val email: String,
    private val callback: FeedbackCallback,
) : Runnable {
    override fun run() {
        val body = JsonObject().apply {
            addProperty("content", content)
            addProperty("email", email)
        }
        val reply = ApiClient.post("/feedback", body)
        val sent = reply != null && ResponseParser.code(reply) == 0
        Handler(Looper.getMainLooper()).post { callback(sent) }
    }
}
