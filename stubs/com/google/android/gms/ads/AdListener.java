// Stand-in for Google Mobile Ads (play-services-ads, not served here): load events of banner and native loads.
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(LoadAdError error) {
    }
}
