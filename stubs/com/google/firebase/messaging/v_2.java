// Stand-in for a Firebase Cloud Messaging internal (firebase-messaging is not on this build's class path).
// Only the merged dispatch classes' FCM cases name it, and nothing posts them.
package com.google.firebase.messaging;

public class v_2 implements Runnable {
    private final com.google.android.gms.tasks.TaskCompletionSource<Void> completion;

    public v_2(android.content.Context context, boolean enabled, com.google.android.gms.tasks.TaskCompletionSource<Void> completion, int kind) {
        this.completion = completion;
    }

    @Override
    public void run() {
        completion.trySetResult(null);
    }
}
