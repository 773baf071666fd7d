package app.dispatch

import ads.AdIdProvider

/**
 * Posted on the main thread by DispatchRunnable case 13 once the device id [id] is resolved and
 * stored: the provider takes up the stored id, so later reads are served from memory.
 */
class IdFetchTask(private val kind: Int, private val provider: AdIdProvider, private val id: String) : Runnable {
    override fun run() {
        if (kind == 20 && id.isNotEmpty()) {
            provider.getDeviceId()
        }
    }
}
