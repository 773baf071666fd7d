package adunit

/**
 * Why an ad did not load or show: the ad SDK's error code and message, and the domain that reported it.
 */
class AdErrorInfo(val code: Int, val message: String, val domain: String) {
    override fun toString(): String = "$domain $code: $message"
}
