/*
 * Adapts a Callable to a Play Services continuation. The incoming task is never inspected, so the
 * callable runs whether the earlier task succeeded or failed, and its result or exception becomes
 * the next task's outcome.
 */
package app.tasks.continuation;

import androidx.annotation.NonNull;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;

import java.util.concurrent.Callable;

public final class CallableContinuation implements Continuation<Void, Object> {
    public final Callable callable;

    public CallableContinuation(Callable callable) {
        this.callable = callable;
    }

    @Override
    public final Object then(@NonNull Task<Void> task) throws Exception {
        return this.callable.call();
    }
}
