/*
 * Stand-in for OkHttp's okhttp3.internal.concurrent.Task, named as the copied DiskLruCache cleanup task
 * (app.cache.CleanupTask) names it. The real class is Kotlin-internal API of OkHttp and its run method
 * is runOnce(), not a(). A task has a name, says whether it may be cancelled, and runs once through a();
 * a() answers the delay in nanoseconds before the next run, or -1 for none. Only the members the app calls.
 */
package fq;

public abstract class a_2 {
    public final String name;
    public final boolean cancelable;

    public a_2(String name, boolean cancelable) {
        this.name = name;
        this.cancelable = cancelable;
    }

    public abstract long a();
}
