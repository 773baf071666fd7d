// Stand-in for a Kwai ad SDK internal (not served here). Only app.dispatch.DispatchRunnable case 10 names
// it, and nothing posts that case: with no Kwai SDK there is no work.
package com.kwai.network.a;

public class gl_2 {
    public static void a(gl_2 target, Runnable runnable) {
    }
}
