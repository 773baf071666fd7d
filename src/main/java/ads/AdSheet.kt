package ads

import android.view.ViewGroup
import com.google.android.gms.ads.AdView

/**
 * A banner that [AdLoader.showBanner] put on screen. [destroy] takes it off and releases it.
 */
class AdSheet(private val adView: AdView) {
    fun destroy() {
        (adView.parent as? ViewGroup)?.removeView(adView)
        adView.destroy()
    }
}
