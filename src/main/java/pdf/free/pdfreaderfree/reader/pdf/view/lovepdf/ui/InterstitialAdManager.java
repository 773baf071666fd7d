package pdf.free.pdfreaderfree.reader.pdf.view.lovepdf.ui;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import app.startup.VipManager;

/**
 * Keeps one interstitial ad loaded for the whole app and shows it on request. An ad is shown once;
 * the next one is loaded when it closes. VIP users get none.
 */
public class InterstitialAdManager {
    private static final String TAG = "InterstitialAdManager";
    private static final String AD_UNIT_ID = "YOUR_INTERSTITIAL_AD_UNIT_ID";
    private final Context context;
    private InterstitialAd interstitialAd;
    private boolean loading = false;

    public InterstitialAdManager(Context context) {
        this.context = context.getApplicationContext();
        loadInterstitialAd();
    }

    public void loadInterstitialAd() {
        if (VipManager.INSTANCE.isVip() || loading || interstitialAd != null) {
            return;
        }
        loading = true;
        InterstitialAd.load(context, AD_UNIT_ID, new AdRequest.Builder().build(), new InterstitialAdLoadCallback() {
            @Override
            public void onAdLoaded(@NonNull InterstitialAd ad) {
                loading = false;
                interstitialAd = ad;
                Log.d(TAG, "Interstitial ad loaded.");
            }

            @Override
            public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                loading = false;
                interstitialAd = null;
                Log.d(TAG, "Interstitial ad failed to load: " + loadAdError.getMessage());
            }
        });
    }

    /**
     * Shows the loaded ad over the activity. With none loaded (or for VIP users) nothing is shown
     * and a load is requested for next time.
     */
    public void showInterstitialAd(Activity activity) {
        InterstitialAd ad = interstitialAd;
        if (ad == null || VipManager.INSTANCE.isVip() || activity.isFinishing()) {
            loadInterstitialAd();
            return;
        }
        interstitialAd = null;
        ad.setFullScreenContentCallback(new FullScreenContentCallback() {
            @Override
            public void onAdDismissedFullScreenContent() {
                loadInterstitialAd();
            }

            @Override
            public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
                Log.d(TAG, "Interstitial ad failed to show: " + adError.getMessage());
                loadInterstitialAd();
            }
        });
        ad.show(activity);
    }
}
