/*
 * Stand-in for Firebase Crashlytics' close helper (Firebase is not served here): closes a stream,
 * if there is one, and logs a failure to close it. Only the members the app calls.
 */
package util;

import android.util.Log;

import java.io.Closeable;
import java.io.IOException;

public final class IoUtils {
    private IoUtils() {
    }

    public static void closeOrLog(Closeable closeable, String message) {
        if (closeable == null) {
            return;
        }
        try {
            closeable.close();
        } catch (IOException e) {
            Log.e("FirebaseCrashlytics", message, e);
        }
    }
}
