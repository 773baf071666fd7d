/*
 * Stand-in for Firebase Crashlytics' remote settings call (Firebase is not served here): the
 * settings URL, the query parameters and headers of the GET request, and the reading of its reply.
 * Only the members the app calls.
 */
package app.crashlytics;

import android.util.Log;

import http.GetRequest;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public final class RemoteSettingsCall {
    public String url;

    public static HashMap<String, String> buildQueryParams(SettingsQuery query) {
        HashMap<String, String> params = new HashMap<>();
        if (query.instanceId != null && !query.instanceId.isEmpty()) {
            params.put("instance", query.instanceId);
        }
        return params;
    }

    public static void addHeaders(GetRequest request, SettingsQuery query) {
        if (query.instanceId != null && !query.instanceId.isEmpty()) {
            request.headers.put("X-CRASHLYTICS-INSTALLATION-ID", query.instanceId);
        }
    }

    /** The settings JSON of a successful reply; null for any other status or a body that is not JSON. */
    public JSONObject parseResponse(GetRequest.Response response) {
        if (response.code / 100 != 2) {
            Log.e("FirebaseCrashlytics", "Settings request failed; (status: " + response.code + ") from " + url);
            return null;
        }
        if (response.body == null) {
            Log.w("FirebaseCrashlytics", "Empty settings reply from " + url);
            return null;
        }
        try {
            return new JSONObject(response.body);
        } catch (JSONException e) {
            Log.w("FirebaseCrashlytics", "Failed to parse settings JSON from " + url, e);
            return null;
        }
    }
}
