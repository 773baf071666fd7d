// Stand-in for a WorkManager internal under the name the merged dispatch classes give it: the served
// work-runtime keeps these members private. Nothing posts those cases: the app schedules no work.
package l4;

public final class WorkerLog {
    public static final String TAG = "ConstraintTrkngWrkr";
}
