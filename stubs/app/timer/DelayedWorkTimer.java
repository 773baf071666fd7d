// Stand-in for a WorkManager internal under the name the merged dispatch classes give it: the served
// work-runtime keeps these members private. Nothing posts those cases: the app schedules no work.
package app.timer;

public class DelayedWorkTimer {
    public static final String TAG = "WorkTimer";
    public final Object lock = new Object();
    public final java.util.Map<androidx.work.impl.model.WorkGenerationalId, TimerRunnable> timerMap = new java.util.HashMap<>();
    public final java.util.Map<androidx.work.impl.model.WorkGenerationalId, Object> listenerMap = new java.util.HashMap<>();
    public final Scheduler scheduler = new Scheduler();

    public void stopTimer(androidx.work.impl.model.WorkGenerationalId id) {
        synchronized (lock) {
            TimerRunnable runnable = timerMap.remove(id);
            if (runnable != null) {
                scheduler.handler.removeCallbacks(runnable);
                listenerMap.remove(id);
            }
        }
    }

    public static class Scheduler {
        public final android.os.Handler handler = new android.os.Handler(android.os.Looper.getMainLooper());
    }

    public static class TimerRunnable implements Runnable {
        private final DelayedWorkTimer timer;
        private final androidx.work.impl.model.WorkGenerationalId id;

        public TimerRunnable(DelayedWorkTimer timer, androidx.work.impl.model.WorkGenerationalId id) {
            this.timer = timer;
            this.id = id;
        }

        /**
         * Unlike WorkManager's timer runnable, which also calls the time-limit listener it removes
         * for this id, this run only drops the id from both maps.
         */
        @Override
        public void run() {
            synchronized (timer.lock) {
                timer.timerMap.remove(id);
                timer.listenerMap.remove(id);
            }
        }
    }
}
