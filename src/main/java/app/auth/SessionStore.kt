package app.auth

import com.google.gson.Gson
import core.ApiClient
import hf.PrefsStore

/**
 * The signed-in user's session: the user record kept in the app's store (as JSON under [KEY_USER_INFO]),
 * read back here. No record means signed out.
 */
object SessionStore {
    private const val KEY_USER_INFO = "KEY_USER_INFO"

    fun currentUser(): UserInfo? {
        val json = PrefsStore.getString(KEY_USER_INFO)
        if (json.isEmpty()) return null
        val user = try {
            Gson().fromJson(json, UserInfo::class.java)
        } catch (e: Throwable) {
            null
        }
        return user?.takeIf { it.userId != 0L }
    }

    /** Keeps [user] as the signed-in user. */
    fun save(user: UserInfo) {
        PrefsStore.putString(KEY_USER_INFO, Gson().toJson(user))
    }

    /** Ends the session: no user record, id or token is kept. */
    fun clear() {
        PrefsStore.putString(KEY_USER_INFO, "")
        PrefsStore.remove(ApiClient.KEY_USER_ID)
        PrefsStore.remove(ApiClient.KEY_USER_TOKEN)
    }

    fun isLoggedIn(): Boolean = currentUser() != null

    /** The session's user record is at hand, so the user state need not be fetched. */
    fun isReady(): Boolean = currentUser() != null

    /**
     * The user whose account [result] removed, when it is the signed-in user; that session ends here.
     * Null when the removed account is not the signed-in one.
     */
    fun parseUser(result: AccountResult): UserInfo? {
        val user = currentUser() ?: return null
        if (user.userId != result.userId) return null
        clear()
        return user
    }
}
