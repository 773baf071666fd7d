/*
 * Stand-in for Firebase Crashlytics' parsed settings (Firebase is not served here): the time the
 * fetched settings expire. Only the members the app calls.
 */
package app.crashlytics;

import org.json.JSONException;
import org.json.JSONObject;

public final class AppSettings {
    /** The settings are kept this many seconds when the reply names no cache duration. */
    private static final int DEFAULT_CACHE_DURATION_SECONDS = 3600;

    /** Wall-clock time in milliseconds after which the settings must be fetched again. */
    public final long expiresAt;

    private AppSettings(long expiresAt) {
        this.expiresAt = expiresAt;
    }

    static AppSettings fromJson(JSONObject json) throws JSONException {
        long expiresAt;
        if (json.has("expires_at")) {
            expiresAt = json.getLong("expires_at");
        } else {
            int cacheDuration = json.optInt("cache_duration", DEFAULT_CACHE_DURATION_SECONDS);
            expiresAt = System.currentTimeMillis() + cacheDuration * 1000L;
        }
        return new AppSettings(expiresAt);
    }
}
