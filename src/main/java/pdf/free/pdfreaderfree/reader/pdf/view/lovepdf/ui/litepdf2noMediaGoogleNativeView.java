/*
 * Shows the application's preloaded native ad inside a caller's LinearLayout, using a layout
 * without a media view. With no ad ready, it requests a load from the NativeAdManager and returns
 * with the container empty. Otherwise it inflates a NativeAdView and registers the headline, body,
 * call-to-action and icon views. It then fills those views, hides the ones whose asset is missing,
 * binds the ad and leaves it as the container's only child.
 */
package pdf.free.pdfreaderfree.reader.pdf.view.lovepdf.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;

import pdf.free.pdfreaderfree.reader.pdf.view.lovepdf.ApplicationLitePdf;
import pdf.free.pdfreaderfree.reader.pdf.view.lovepdf.R;

public class litepdf2noMediaGoogleNativeView {
    public String TAG = "litepdfNative";
    private NativeAdManager nativeAdManager;
    private NativeAd preloadedAd;

    public interface Callback {
        void OnSuccess();
        void OnFail();
        void onClick();
        void onClose();
    }



    public void LoadAdViewNativelitepdf(Context lite_pdf_context, LinearLayout lite_pdf_ll_native_ad_container, Callback callback){

        // Emptied before the ad check, so a miss never leaves an older ad on screen.
        lite_pdf_ll_native_ad_container.removeAllViews();

        LayoutInflater inflater = LayoutInflater.from(lite_pdf_context);
        // Throws ClassCastException unless the application object is an ApplicationLitePdf.
        nativeAdManager= ((ApplicationLitePdf) lite_pdf_context.getApplicationContext()).getNativeAdManager();
        preloadedAd = nativeAdManager.getNativeAd();
        if (preloadedAd == null) {
            nativeAdManager.loadNativeAd();
            return;
        }
        NativeAdView adView;
        // Unlike the media variant, no MediaView is registered here and no media content is
        // assigned.
        adView = (NativeAdView) inflater.inflate(R.layout.lite_pdf_ad_google_no_media_native_ads, null);
        adView.setHeadlineView(adView.findViewById(R.id.ad_headline));
        adView.setBodyView(adView.findViewById(R.id.ad_body));
        adView.setCallToActionView(adView.findViewById(R.id.ad_call_to_action));
        adView.setIconView(adView.findViewById(R.id.ad_app_icon));
        ((TextView) adView.getHeadlineView()).setText(preloadedAd.getHeadline());
        if (preloadedAd.getBody() == null) {
            adView.getBodyView().setVisibility(View.INVISIBLE);
        } else {
            adView.getBodyView().setVisibility(View.VISIBLE);
            ((TextView) adView.getBodyView()).setText(preloadedAd.getBody());
        }
        if (preloadedAd.getCallToAction() == null) {
            adView.getCallToActionView().setVisibility(View.INVISIBLE);
        } else {
            adView.getCallToActionView().setVisibility(View.VISIBLE);
            ((TextView) adView.getCallToActionView()).setText(preloadedAd.getCallToAction());
        }
        // A missing icon is made GONE and frees its space, whereas missing body or call-to-action
        // text above stays INVISIBLE and keeps its space.
        if (preloadedAd.getIcon() == null) {
            adView.getIconView().setVisibility(View.GONE);
        } else {
            ((ImageView) adView.getIconView()).setImageDrawable(preloadedAd.getIcon().getDrawable());
            adView.getIconView().setVisibility(View.VISIBLE);
        }
        adView.setNativeAd(preloadedAd);
        // Cleared again so that the ad view is the container's only child.
        lite_pdf_ll_native_ad_container.removeAllViews();
        lite_pdf_ll_native_ad_container.addView(adView);
    }
}
