package app.ui.restart;

/** Records, on the main thread, the token of the activity that is being recreated. */
final class RecordTokenTask implements Runnable {
    private final RecreateCompat.LifecycleTracker tracker;
    private final Object token;

    RecordTokenTask(RecreateCompat.LifecycleTracker tracker, Object token) {
        this.tracker = tracker;
        this.token = token;
    }

    @Override
    public void run() {
        tracker.token = token;
    }
}
