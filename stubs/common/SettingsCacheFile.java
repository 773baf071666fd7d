/*
 * Stand-in for Firebase Crashlytics' settings cache (Firebase is not served here): the file the
 * fetched settings are written to. Only the members the app calls.
 */
package common;

import java.io.File;

public final class SettingsCacheFile {
    public File file;
}
