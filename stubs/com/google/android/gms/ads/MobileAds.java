// Stand-in for Google Mobile Ads (com.google.android.gms:play-services-ads, not on the registries reached
// here): MobileAds with the members the app calls. It keeps the settings it is given; there is no ad server
// behind it, so every ad request of this stand-in answers "no fill".
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public final class MobileAds {
    /** Domain of the errors this SDK reports. */
    public static final String ERROR_DOMAIN = "com.google.android.gms.ads";

    private static volatile boolean initialized;
    private static volatile boolean appMuted;
    private static volatile float appVolume = 1.0f;

    private MobileAds() {
    }

    public static void initialize(Context context) {
        if (context == null) {
            throw new IllegalArgumentException("context can't be null");
        }
        initialized = true;
    }

    public static void setAppMuted(boolean muted) {
        appMuted = muted;
    }

    public static void setAppVolume(float volume) {
        if (volume < 0.0f || volume > 1.0f) {
            throw new IllegalArgumentException("The app volume must be a value between 0 and 1 inclusive.");
        }
        appVolume = volume;
    }

    /**
     * Answers a load the way the SDK answers one that no ad fills: the failure arrives later, on the main
     * thread, never inside the call that asked. (Stand-in only: the loaders of this package and its
     * sub-packages call it.)
     */
    public static void answerNoFill(Object request, final AdLoadFailure failure) {
        if (request == null) {
            throw new IllegalArgumentException("request can't be null");
        }
        final LoadAdError error = new LoadAdError(AdRequest.ERROR_CODE_NO_FILL, "No fill.", ERROR_DOMAIN);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                failure.onFailed(error);
            }
        });
    }

    /** Receives the answer of {@link #answerNoFill}. */
    public interface AdLoadFailure {
        void onFailed(LoadAdError error);
    }
}
