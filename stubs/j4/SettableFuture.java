// Stand-in for a WorkManager internal under the name the merged dispatch classes give it: the served
// work-runtime keeps these members private. Nothing posts those cases: the app schedules no work.
package j4;

public class SettableFuture<T> {
    private Object value;

    public boolean set(T result) {
        value = result;
        return true;
    }

    public boolean setFuture(i9.ResultFuture future) {
        value = future;
        return true;
    }
}
