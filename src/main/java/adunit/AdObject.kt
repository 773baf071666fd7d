package adunit

/**
 * A loaded ad of the ad SDK ([ad]), with the placement it was loaded for and when it was loaded.
 */
class AdObject<T>(val ad: T, val placement: String) {
    val loadTime: Long = System.currentTimeMillis()

    /** Loaded ads are kept at most an hour; after that the SDK no longer shows them. */
    fun isExpired(): Boolean = System.currentTimeMillis() - loadTime >= 60 * 60 * 1000L
}
