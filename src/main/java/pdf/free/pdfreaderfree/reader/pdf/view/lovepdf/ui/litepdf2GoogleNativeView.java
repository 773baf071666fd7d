/*
 * Shows the native ad that the application's NativeAdManager has preloaded, inside a caller's
 * LinearLayout. If no ad is ready, it only asks the manager to load one and returns, leaving the
 * container empty. Otherwise it inflates a NativeAdView and registers its headline, body,
 * call-to-action, icon and media children. It then copies each asset in, hides the views whose
 * asset is missing, binds the ad and makes the view the container's only child.
 */
package pdf.free.pdfreaderfree.reader.pdf.view.lovepdf.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.ads.nativead.MediaView;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;

import pdf.free.pdfreaderfree.reader.pdf.view.lovepdf.ApplicationLitePdf;
import pdf.free.pdfreaderfree.reader.pdf.view.lovepdf.R;

public class litepdf2GoogleNativeView {
    public String TAG = "litepdfNative";
    private NativeAdManager nativeAdManager;
    private NativeAd preloadedAd;
    private int litePDFadh_ads = 0;
    private String litePDFadcodeads = "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX";

    public interface Callback {
        void OnSuccess();
        void OnFail();
        void onClick();
        void onClose();
    }

    public void LoadAdViewNativelitepdf(Context lite_pdf_context, LinearLayout lite_pdf_ll_native_ad_container, Callback callback){

        // Cleared first so that a call with no ad ready leaves the container empty instead of
        // still showing an earlier ad.
        lite_pdf_ll_native_ad_container.removeAllViews();

        LayoutInflater inflater = LayoutInflater.from(lite_pdf_context);
        // The application object must be an ApplicationLitePdf, or this cast throws
        // ClassCastException.
        nativeAdManager= ((ApplicationLitePdf) lite_pdf_context.getApplicationContext()).getNativeAdManager();
        preloadedAd = nativeAdManager.getNativeAd();
        if (preloadedAd == null) {
            // The load request is not awaited, so this call draws nothing.
            nativeAdManager.loadNativeAd();
            return;
        }
        NativeAdView adView;
        // Inflated with no parent, so the layout root's own layout attributes are not applied
        // until the view is added to the container.
        adView = (NativeAdView) inflater.inflate(R.layout.lite_pdf_ad_google_native_ads, null);
        adView.setHeadlineView(adView.findViewById(R.id.ad_headline));
        adView.setBodyView(adView.findViewById(R.id.ad_body));
        adView.setCallToActionView(adView.findViewById(R.id.ad_call_to_action));
        adView.setIconView(adView.findViewById(R.id.ad_app_icon));
        adView.setMediaView((MediaView) adView.findViewById(R.id.ad_media));
        adView.getMediaView().setMediaContent(preloadedAd.getMediaContent());
        ((TextView) adView.getHeadlineView()).setText(preloadedAd.getHeadline());
        // A missing body or call to action is made INVISIBLE and keeps its space, while a missing
        // icon below is made GONE and frees its space.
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
        if (preloadedAd.getIcon() == null) {
            adView.getIconView().setVisibility(View.GONE);
        } else {
            ((ImageView) adView.getIconView()).setImageDrawable(preloadedAd.getIcon().getDrawable());
            adView.getIconView().setVisibility(View.VISIBLE);
        }
        adView.setNativeAd(preloadedAd);
        lite_pdf_ll_native_ad_container.removeAllViews();
        lite_pdf_ll_native_ad_container.addView(adView);
    }
}
