// Stand-in for Google Mobile Ads (play-services-ads, not served here): the app-open (launch screen) ad. A
// load is answered "no fill" (see MobileAds), so no AppOpenAd is ever handed out by this stand-in.
package com.google.android.gms.ads.appopen;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;

public abstract class AppOpenAd {
    public static void load(Context context, String adUnitId, AdRequest request,
                            final AppOpenAdLoadCallback callback) {
        if (context == null || adUnitId == null || callback == null) {
            throw new IllegalArgumentException("context, ad unit ID and callback can't be null");
        }
        MobileAds.answerNoFill(request, new MobileAds.AdLoadFailure() {
            @Override
            public void onFailed(LoadAdError error) {
                callback.onAdFailedToLoad(error);
            }
        });
    }

    public abstract void setFullScreenContentCallback(FullScreenContentCallback callback);

    public abstract void show(Activity activity);

    public abstract static class AppOpenAdLoadCallback {
        public void onAdLoaded(AppOpenAd appOpenAd) {
        }

        public void onAdFailedToLoad(LoadAdError error) {
        }
    }
}
