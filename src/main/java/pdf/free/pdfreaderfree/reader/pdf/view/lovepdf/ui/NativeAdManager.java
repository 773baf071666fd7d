package pdf.free.pdfreaderfree.reader.pdf.view.lovepdf.ui;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.Log;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdOptions;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps at most one loaded native ad, shared through the application. Successive requests rotate
 * through the ad unit IDs in adUnitIds.
 */
public class NativeAdManager {
    private static final String TAG = "NativeAdManager"; // Tag for debugging
    private final Context context;
    private final List<String> adUnitIds;
    private int currentAdIndex = 0;
    private AdLoader adLoader;
    private NativeAd mNativeAd;

    public NativeAdManager(Context context) {
        this.context = context;
        // Initialize multiple ad unit IDs
        adUnitIds = new ArrayList<>();
        adUnitIds.add("YOUR_NATIVE_AD_UNIT_ID_1");
        adUnitIds.add("YOUR_NATIVE_AD_UNIT_ID_2");
        adUnitIds.add("YOUR_NATIVE_AD_UNIT_ID_3");
        Log.d(TAG, "NativeAdManager initialized with " + adUnitIds.size() + " ad unit IDs.");
        // Loading starts as soon as the manager is created, so an ad may already be waiting when
        // the first screen asks for one.
        loadNativeAd(); // Load the ad initially
    }

    // Function to check if ads should be loaded based on user settings in SharedPreferences
    private boolean shouldLoadAds() {
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        // A stored true for "is_remove_ad" stops all loading. A missing key counts as false, so
        // ads load.
        boolean isAdRemoved = sharedPreferences.getBoolean("is_remove_ad", false);
        Log.d(TAG, "Should load ads: " + !isAdRemoved);
        return !isAdRemoved; // Load ads only if not removed
    }

    // Tracks the number of failed load attempts
    private static final int MAX_FAILED_LOADS = 3;
    /**
     * Counts failures in a row and is reset to 0 on any success. After MAX_FAILED_LOADS (3)
     * failures in a row, loadNativeAd returns without sending a request.
     */
    private int failedLoadCount = 0;

    // Method to load the native ad
    public void loadNativeAd() {
        // Check if ads should be loaded
        if (!shouldLoadAds()) {
            Log.d(TAG, "Ads are disabled by user preferences.");
            return;
        }

        // Check if we've reached the maximum number of failed attempts
        if (failedLoadCount >= MAX_FAILED_LOADS) {
            Log.d(TAG, "Max failed load attempts reached, stopping further requests.");
            return;
        }

        // Wrap around currentAdIndex to ensure it stays within bounds
        if (currentAdIndex >= adUnitIds.size()) {
            currentAdIndex = 0; // Reset to the first ad unit
        }

        String adUnitId = adUnitIds.get(currentAdIndex);
        Log.d(TAG, "Loading Native Ad with ad unit ID: " + adUnitId);

        // AdLoader setup
        adLoader = new AdLoader.Builder(context, adUnitId)
                .forNativeAd(nativeAd -> {
                    // Clean up the previous ad if exists
                    if (mNativeAd != null) {
                        Log.d(TAG, "Destroying previous native ad.");
                        mNativeAd.destroy();
                    }

                    mNativeAd = nativeAd; // Store the loaded ad
                    failedLoadCount = 0; // Reset the failed load count on success
                    Log.d(TAG, "Native Ad loaded successfully for ad unit: " + adUnitId);
                    currentAdIndex++; // Move to the next ad unit index for the next request
                })
                .withAdListener(new AdListener() {
                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        // The next unit is tried immediately after a failure. With three IDs, IDs
                        // 1, 2 and 3 failing in turn give three attempts, and then the cap stops
                        // further requests.
                        currentAdIndex++; // Increment currentAdIndex immediately

                        failedLoadCount++; // Increment failed load count
                        Log.e(TAG, "Failed to load Native Ad for ad unit: " + adUnitId + ". Error: " + loadAdError.getMessage());

                        // Retry loading the next ad or continue based on count
                        loadNativeAd(); // Attempt to load the next one
                    }
                })
                .withNativeAdOptions(new NativeAdOptions.Builder().build())
                .build();

        adLoader.loadAd(new AdRequest.Builder().build()); // Load the ad
        Log.d(TAG, "Ad request sent for ad unit: " + adUnitId);
    }


    // Getter for the preloaded native ad
    public NativeAd getNativeAd() {
        Log.d(TAG, "Fetching loaded Native Ad.");
        // Each fetch restarts the rotation at the first ID. The ad is not consumed: every call
        // returns the same object until a new load replaces it, and the result can be null.
        currentAdIndex = 0;
        return mNativeAd; // Return the loaded ad
    }

    // Method to reload the native ad if needed
    public void reloadNativeAd() {
        Log.d(TAG, "Reloading Native Ad...");
        loadNativeAd(); // Load the ad again
    }

    // Method to destroy the ad when no longer needed
    public void destroyNativeAd() {
        if (mNativeAd != null) {
            Log.d(TAG, "Destroying Native Ad.");
            mNativeAd.destroy(); // Destroy the ad
            mNativeAd = null; // Clear the reference
        }
    }
}
