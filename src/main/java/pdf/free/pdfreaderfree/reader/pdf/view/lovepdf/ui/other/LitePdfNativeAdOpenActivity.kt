package pdf.free.pdfreaderfree.reader.pdf.view.lovepdf.ui.other

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import app.startup.VipManager
import com.google.android.gms.ads.nativead.MediaView
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdView
import pdf.free.pdfreaderfree.reader.pdf.view.lovepdf.R

/**
 * A native ad shown full screen as the app-open ad: the ad the title page left in [cachedAd], with a
 * close button. With no ad (or for VIP users) it closes at once.
 */
class LitePdfNativeAdOpenActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val ad = cachedAd as? NativeAd
        if (ad == null || VipManager.isVip) {
            finish()
            return
        }
        setContentView(R.layout.activity_native_ad_open)
        findViewById<View>(R.id.native_ad_open_close).setOnClickListener { finish() }
        val adView = LayoutInflater.from(this).inflate(R.layout.lite_pdf_ad_google_native_ads, null) as NativeAdView
        adView.headlineView = adView.findViewById(R.id.ad_headline)
        adView.bodyView = adView.findViewById(R.id.ad_body)
        adView.callToActionView = adView.findViewById(R.id.ad_call_to_action)
        adView.iconView = adView.findViewById(R.id.ad_app_icon)
        adView.mediaView = adView.findViewById<MediaView>(R.id.ad_media)
        adView.mediaView?.setMediaContent(ad.mediaContent)
        (adView.headlineView as TextView).text = ad.headline
        (adView.bodyView as TextView).text = ad.body
        adView.bodyView?.visibility = if (ad.body == null) View.INVISIBLE else View.VISIBLE
        (adView.callToActionView as TextView).text = ad.callToAction
        adView.callToActionView?.visibility = if (ad.callToAction == null) View.INVISIBLE else View.VISIBLE
        val icon = ad.icon?.drawable
        (adView.iconView as ImageView).setImageDrawable(icon)
        adView.iconView?.visibility = if (icon == null) View.GONE else View.VISIBLE
        adView.setNativeAd(ad)
        findViewById<FrameLayout>(R.id.native_ad_open_container).addView(adView)
    }

    override fun onDestroy() {
        super.onDestroy()
        if (isFinishing) {
            // Shown once: the title page loads a new one for the next launch.
            (cachedAd as? NativeAd)?.destroy()
            cachedAd = null
        }
    }

    companion object {
        /** The native ad waiting to be shown as the app-open ad, or null. */
        @JvmStatic
        var cachedAd: Any? = null
    }
}
