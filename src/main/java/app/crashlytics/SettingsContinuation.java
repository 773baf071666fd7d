/*
 * Runs after a preceding task succeeds and fetches Crashlytics settings over HTTP using the
 * manager's query and call URL. When a JSON response arrives, it parses the settings and writes
 * the JSON, with expires_at added, to the cache file. It then stores the query's instance id in
 * shared preferences, sets the settings as the manager's current value and completes the pending
 * task. A failed request is only logged and changes none of that state. In both cases the method
 * returns a task already completed with null.
 */
package app.crashlytics;

import android.content.SharedPreferences;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.gms.tasks.SuccessContinuation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import common.SettingsCacheFile;

import http.GetRequest;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

import util.IoUtils;

public final class SettingsContinuation implements SuccessContinuation {
    public final SettingsManager controller;

    public SettingsContinuation(SettingsManager controller) {
        this.controller = controller;
    }

    @Override
    @NonNull
    public final Task then(@Nullable Object obj) throws JSONException {
        // The preceding task's value carries no data; only its success lets this step run.
        Void ignored = (Void) obj;
        SettingsManager manager = this.controller;
        SettingsQuery query = manager.query;
        RemoteSettingsCall call = (RemoteSettingsCall) manager.settingsCall;
        String url = call.url;
        JSONObject settingsJson;
        try {
            HashMap queryParams = RemoteSettingsCall.buildQueryParams(query);
            GetRequest request = new GetRequest(url, queryParams);
            HashMap headers = request.headers;
            headers.put("User-Agent", "Crashlytics Android SDK/18.6.2");
            headers.put("X-CRASHLYTICS-DEVELOPER-TOKEN", "YOUR_DEVELOPER_TOKEN");
            // Query-derived headers are added after the fixed User-Agent and token headers.
            RemoteSettingsCall.addHeaders(request, query);
            String requestMessage = "Requesting settings from " + url;
            // Level 3 is Log.DEBUG and level 2 below is Log.VERBOSE, so each message is built but
            // logged only when that level is enabled for the tag.
            if (Log.isLoggable("FirebaseCrashlytics", 3)) {
                Log.d("FirebaseCrashlytics", requestMessage, null);
            }
            String paramsMessage = "Settings query params were: " + queryParams;
            if (Log.isLoggable("FirebaseCrashlytics", 2)) {
                Log.v("FirebaseCrashlytics", paramsMessage, null);
            }
            // An IOException from execute lands in the catch below, which leaves settingsJson null
            // so no cache, preference or state update happens.
            settingsJson = call.parseResponse(request.execute());
        } catch (IOException e) {
            Log.e("FirebaseCrashlytics", "Settings request failed.", e);
            settingsJson = null;
        }
        if (settingsJson != null) {
            AppSettings settings = manager.parser.parse(settingsJson);
            long expiresAt = settings.expiresAt;
            SettingsCacheFile cache = manager.cache;
            if (Log.isLoggable("FirebaseCrashlytics", 2)) {
                Log.v("FirebaseCrashlytics", "Writing settings to cache file...", null);
            }
            FileWriter writer = null;
            try {
                // The parsed expiry is written into the JSON itself, so the cached file carries
                // its own expiry time.
                settingsJson.put("expires_at", expiresAt);
                writer = new FileWriter((File) cache.file);
                writer.write(settingsJson.toString());
                writer.flush();
            } catch (Exception e) {
                // A failed cache write is only logged; the settings are still applied to
                // preferences and manager state below.
                Log.e("FirebaseCrashlytics", "Failed to cache settings", e);
            } finally {
                // Runs in finally so the writer is closed or the close failure logged on every
                // path, including when the FileWriter constructor threw and writer is still null.
                IoUtils.closeOrLog(writer, "Failed to close settings writer.");
            }
            SettingsManager.logSettings("Loaded settings: ", settingsJson);
            String instanceId = query.instanceId;
            // Mode 0 is Context.MODE_PRIVATE.
            SharedPreferences.Editor editor = manager.context.getSharedPreferences("com.google.firebase.crashlytics", 0).edit();
            editor.putString("existing_instance_identifier", instanceId);
            editor.apply();
            // The current settings are replaced before the pending task receives the same object.
            manager.current.set(settings);
            manager.pendingTask.get().trySetResult(settings);
        }
        // Returning a completed task even after a failed fetch lets the continuation chain go on.
        return Tasks.forResult(null);
    }
}
