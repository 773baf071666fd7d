package service

import android.os.Handler
import android.os.Looper
import app.auth.AccountResult
import com.google.gson.JsonObject
import core.ApiClient
import core.ResponseParser

/** Asks the backend to delete the signed-in account; [callback] gets what it removed, or null, on the main thread. */
class RemoveAccountTask(private val callback: (AccountResult?) -> Unit) : Runnable {
    override fun run() {
        val reply = ApiClient.post("/user/remove", JsonObject())
        val result = reply
            ?.takeIf { ResponseParser.code(it) == 0 && it.has("data") }
            ?.let { AccountResult(it.getAsJsonObject("data").get("userId").asLong) }
        Handler(Looper.getMainLooper()).post { callback(result) }
    }
}
