// Stand-in for Google Mobile Ads (play-services-ads, not served here): the native-ad loader. A load is
// answered "no fill" (see MobileAds): the ad listener hears onAdFailedToLoad, the native listener nothing.
package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdOptions;

/**
 * Unlike the Google Mobile Ads SDK, loads here never reach an ad server: each gets a no-fill
 * error, posted via MobileAds, and the native-ad listener and native options go unused.
 */
public class AdLoader {
    private final String adUnitId;
    private final NativeAd.OnNativeAdLoadedListener nativeListener;
    private final AdListener adListener;

    AdLoader(Builder builder) {
        this.adUnitId = builder.adUnitId;
        this.nativeListener = builder.nativeListener;
        this.adListener = builder.adListener;
    }

    public void loadAd(AdRequest request) {
        MobileAds.answerNoFill(request, new MobileAds.AdLoadFailure() {
            @Override
            public void onFailed(LoadAdError error) {
                if (adListener != null) {
                    adListener.onAdFailedToLoad(error);
                }
            }
        });
    }

    public static class Builder {
        final Context context;
        final String adUnitId;
        NativeAd.OnNativeAdLoadedListener nativeListener;
        AdListener adListener;
        NativeAdOptions nativeAdOptions;

        public Builder(Context context, String adUnitId) {
            if (context == null) {
                throw new IllegalArgumentException("context cannot be null");
            }
            this.context = context;
            this.adUnitId = adUnitId;
        }

        public Builder forNativeAd(NativeAd.OnNativeAdLoadedListener listener) {
            this.nativeListener = listener;
            return this;
        }

        public Builder withAdListener(AdListener listener) {
            this.adListener = listener;
            return this;
        }

        public Builder withNativeAdOptions(NativeAdOptions options) {
            this.nativeAdOptions = options;
            return this;
        }

        public AdLoader build() {
            return new AdLoader(this);
        }
    }
}
