/*
 * Stand-in for Firebase Crashlytics' settings request (Firebase is not served here): what the
 * settings fetch sends about this installation. Only the members the app calls.
 */
package app.crashlytics;

public final class SettingsQuery {
    public String instanceId;
}
