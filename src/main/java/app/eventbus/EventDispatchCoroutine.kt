package app.eventbus

/**
 * Casts the event unchecked, invokes the callback, and prints any thrown Exception.
 */
@Suppress("UNCHECKED_CAST")
suspend fun <T : Any> eventDispatchCoroutine(event: Any?, callback: (T) -> Unit) {
    try {
        callback.invoke(event as T)
    } catch (err: Exception) {
        err.printStackTrace()
    }
}
