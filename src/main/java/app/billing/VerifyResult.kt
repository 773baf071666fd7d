package app.billing

/** PurchaseVerifier's outcome: 3 order lookup failed, 5 failed or expired, 6 verified, 7 no subscription. */
class VerifyResult(val code: Int)
