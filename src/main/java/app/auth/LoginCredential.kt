package app.auth

/**
 * What a sign-in provider gave: the account's name, avatar address and platform (2 Facebook, 3 Google),
 * with the e-mail and id token when the provider gives them.
 */
class LoginCredential(
    val name: String?,
    val avatarUrl: String,
    val platform: Int,
    private val email: String? = null,
    private val idToken: String? = null,
) {
    fun email(): String? = email

    fun idToken(): String? = idToken
}
