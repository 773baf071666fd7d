// Stand-in for a Facebook SDK app-events internal (not served here). Only the merged dispatch classes'
// Facebook cases name it, and nothing posts them: with no Facebook app-events SDK there is no work.
package com.facebook.internal;

public class q_2 {
    public static final q_2 a = new q_2();

    public static class b_2 {
        public void a() {
        }
    }
}
