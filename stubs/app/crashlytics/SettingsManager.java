/*
 * Stand-in for Firebase Crashlytics' settings controller (Firebase is not served here), as the copied
 * SettingsContinuation reads it: the settings query, the remote call, the JSON parser, the cache file,
 * the settings last loaded and the task their waiters hold. Only the members the app calls.
 */
package app.crashlytics;

import android.content.Context;
import android.util.Log;

import com.google.android.gms.tasks.TaskCompletionSource;

import common.SettingsCacheFile;

import java.util.concurrent.atomic.AtomicReference;

import org.json.JSONException;
import org.json.JSONObject;

public final class SettingsManager {
    public Context context;
    public SettingsQuery query;
    public RemoteSettingsCall settingsCall;
    public SettingsParser parser;
    public SettingsCacheFile cache;
    public final AtomicReference<AppSettings> current = new AtomicReference<>();
    public final AtomicReference<TaskCompletionSource<AppSettings>> pendingTask =
            new AtomicReference<>(new TaskCompletionSource<>());

    public static void logSettings(String message, JSONObject json) {
        if (Log.isLoggable("FirebaseCrashlytics", 3)) {
            Log.d("FirebaseCrashlytics", message + json.toString(), null);
        }
    }

    /** Turns the settings JSON of the reply into the settings the app keeps. */
    public static final class SettingsParser {
        public AppSettings parse(JSONObject json) throws JSONException {
            return AppSettings.fromJson(json);
        }
    }
}
