package core

import app.auth.SessionStore
import app.auth.UserInfo
import com.google.gson.Gson
import com.google.gson.JsonObject
import hf.PrefsStore
import java.util.concurrent.TimeUnit
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import pdf.free.pdfreaderfree.reader.pdf.view.lovepdf.ApplicationLitePdf
import pdf.free.pdfreaderfree.reader.pdf.view.lovepdf.R

/**
 * The app's own backend: JSON posted over HTTP, each reply an envelope `{code, data}` (code 0 = done,
 * see [ResponseParser]). The base URL is a setting: the system property [BASE_URL_PROPERTY] when a run
 * sets it, else the string resource `api_base_url`. The signed-in user's token goes in the `token` header.
 */
object ApiClient {
    const val BASE_URL_PROPERTY = "api.base.url"
    const val KEY_USER_TOKEN = "KEY_USER_TOKEN"
    const val KEY_USER_ID = "KEY_USER_ID"

    private val json = "application/json; charset=utf-8".toMediaType()
    private val client: OkHttpClient by lazy {
        OkHttpClient.Builder().connectTimeout(15, TimeUnit.SECONDS).readTimeout(30, TimeUnit.SECONDS).build()
    }

    fun baseUrl(): String =
        System.getProperty(BASE_URL_PROPERTY) ?: ApplicationLitePdf.instance.getString(R.string.api_base_url)

    fun httpClient(): OkHttpClient = client

    fun buildPostRequest(path: String, json: String): Request {
        val builder = Request.Builder().url(baseUrl().trimEnd('/') + path).post(json.toRequestBody(this.json))
        val token = PrefsStore.getString(KEY_USER_TOKEN)
        if (token.isNotEmpty()) builder.header("token", token)
        return builder.build()
    }

    /**
     * Posts [body] to [path] on the calling thread and returns the reply envelope, or null when the
     * server could not be reached or answered no JSON.
     */
    fun post(path: String, body: JsonObject): JsonObject? {
        return try {
            httpClient().newCall(buildPostRequest(path, body.toString())).execute().use { resp ->
                if (!resp.isSuccessful) null
                else Gson().fromJson(resp.body?.string(), JsonObject::class.java)
            }
        } catch (e: Exception) {
            null
        }
    }

    /** Keeps the user record of a reply's data as the session's user, with its token when it carries one. */
    fun updateUserInfo(data: JsonObject) {
        val user = Gson().fromJson(data, UserInfo::class.java) ?: return
        if (data.has("token")) PrefsStore.putString(KEY_USER_TOKEN, data.get("token").asString)
        PrefsStore.putLong(user.userId, KEY_USER_ID)
        SessionStore.save(user)
    }
}
