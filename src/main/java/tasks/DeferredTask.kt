package tasks

import androidx.lifecycle.MutableLiveData
import ads.AdManager
import adunit.AdObject

/**
 * Work posted on the main thread once the app has done something that may bring the user back.
 * Kind 4: a typed notification was posted, so the launch-screen ad is loaded ahead of the tap that
 * opens the app (the title page shows the ad that [AdManager] holds).
 */
class DeferredTask(private val kind: Int) : Runnable {
    override fun run() {
        when (kind) {
            4 -> if (AdManager.canShow() && AdManager.pendingAd == null) {
                AdManager.load(liveData = MutableLiveData<AdObject<*>?>())
            }
        }
    }
}
