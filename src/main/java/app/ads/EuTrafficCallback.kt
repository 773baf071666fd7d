package app.ads

import com.anythink.core.api.NetTrafficeCallback
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

/**
 * Resumes the title page's consent check with the ad SDK's answer: true when the user's traffic is
 * EU traffic (consent needed). An error answers false, so the check goes on without the prompt.
 */
class EuTrafficCallback(private val continuation: Continuation<Boolean>) : NetTrafficeCallback {
    private var resumed = false

    override fun onResultCallback(isEU: Boolean) {
        resumeOnce(isEU)
    }

    override fun onErrorCallback(errorMsg: String) {
        resumeOnce(false)
    }

    /** The SDK may answer more than once; the check is resumed by the first answer only. */
    private fun resumeOnce(value: Boolean) {
        synchronized(this) {
            if (resumed) return
            resumed = true
        }
        continuation.resume(value)
    }
}
