// Stand-in for a WorkManager internal under the name the merged dispatch classes give it: the served
// work-runtime keeps these members private. Nothing posts those cases: the app schedules no work.
package l4;

public class ConstraintTrackingWorker {
    public final Object u = new Object();
    public volatile boolean v;
    public final androidx.work.impl.utils.futures.SettableFuture<androidx.work.ListenableWorker.Result> w =
            androidx.work.impl.utils.futures.SettableFuture.create();
}
