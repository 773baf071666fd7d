// Stand-in for the Facebook SDK's conversions-API event buffer (not served here), named by
// app.tasks.DispatchRunnable case 8: the events waiting to be sent, re-queued on a retryable error.
package n6;

public final class EventBuffer {
    public static final java.util.Set<Integer> blockedKeys = new java.util.HashSet<>();
    public static final java.util.Set<Integer> acceptedKeys = new java.util.HashSet<>();
    public static int refillCount = 0;
    private static final java.util.List<Object> ENTRIES = new java.util.ArrayList<>();

    private EventBuffer() {
    }

    public static java.util.List<Object> entries() {
        return ENTRIES;
    }
}
