package app.auth

/**
 * The signed-in user as the app's server describes it: id, e-mail, subscription end (ms, 0 for none) and
 * how the user signed in (3 = Google).
 */
class UserInfo(
    val userId: Long,
    private val email: String?,
    private val expireTime: Long,
    val loginType: Int,
) {
    fun email(): String? = email

    fun expireTime(): Long = expireTime
}
