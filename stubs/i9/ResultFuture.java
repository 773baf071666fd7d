// Stand-in for a WorkManager internal under the name the merged dispatch classes give it: the served
// work-runtime keeps these members private. Nothing posts those cases: the app schedules no work.
package i9;

public class ResultFuture {
}
