/*
 * Stand-in for Firebase Analytics (com.google.firebase.analytics.FirebaseAnalytics), which can't
 * be had here. It sends nothing over the network: each event and user property is written to the
 * log, unless analytics storage consent was denied. Only the members the app calls.
 */
package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import java.util.EnumMap;
import java.util.Map;

public final class FirebaseAnalytics {
    private static final String TAG = "FirebaseAnalytics";

    private static FirebaseAnalytics instance;

    private final Map<ConsentType, ConsentStatus> consent = new EnumMap<>(ConsentType.class);

    private FirebaseAnalytics() {
    }

    public static FirebaseAnalytics getInstance(Context context) {
        synchronized (FirebaseAnalytics.class) {
            if (instance == null) {
                instance = new FirebaseAnalytics();
            }
            return instance;
        }
    }

    public void logEvent(String name, Bundle params) {
        if (!collecting()) {
            return;
        }
        Log.i(TAG, "event " + name + (params == null || params.isEmpty() ? "" : " " + params));
    }

    public void setUserProperty(String name, String value) {
        if (!collecting()) {
            return;
        }
        Log.i(TAG, "user property " + name + "=" + value);
    }

    public void setConsent(Map<ConsentType, ConsentStatus> consentSettings) {
        synchronized (consent) {
            consent.putAll(consentSettings);
        }
    }

    private boolean collecting() {
        synchronized (consent) {
            return consent.get(ConsentType.ANALYTICS_STORAGE) != ConsentStatus.DENIED;
        }
    }

    public enum ConsentType {
        AD_STORAGE,
        ANALYTICS_STORAGE,
        AD_USER_DATA,
        AD_PERSONALIZATION
    }

    public enum ConsentStatus {
        GRANTED,
        DENIED
    }
}
