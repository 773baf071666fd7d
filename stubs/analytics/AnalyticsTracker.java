// Stand-in for the Facebook SDK's suggested-events click tracker (not served here), named by
// app.dispatch.DispatchRunnable case 5. With no Facebook SDK nothing is tracked.
package analytics;

public final class AnalyticsTracker {
    public static final java.util.HashSet<String> keys = new java.util.HashSet<>();

    public static final class Tracker {
        public static void track(String event, String buttonText, float[] features) {
        }
    }
}
