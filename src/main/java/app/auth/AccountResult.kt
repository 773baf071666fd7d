package app.auth

/** The server's answer to removing an account: the id of the account that was removed. */
class AccountResult(val userId: Long)
