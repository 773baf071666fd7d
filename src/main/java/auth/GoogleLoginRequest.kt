package auth

/** A sign-in to the app's backend with what a provider gave. */
class GoogleLoginRequest(
    val clientId: String,
    val email: String?,
    val clientSecret: String,
    val idToken: String?,
)
