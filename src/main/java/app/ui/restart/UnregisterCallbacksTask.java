package app.ui.restart;

import android.app.Application;

/** Stops watching the recreated activity once its relaunch has been handed over. */
final class UnregisterCallbacksTask implements Runnable {
    private final Application application;
    private final RecreateCompat.LifecycleTracker tracker;

    UnregisterCallbacksTask(Application application, RecreateCompat.LifecycleTracker tracker) {
        this.application = application;
        this.tracker = tracker;
    }

    @Override
    public void run() {
        application.unregisterActivityLifecycleCallbacks(tracker);
    }
}
