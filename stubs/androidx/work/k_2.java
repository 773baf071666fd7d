// Stand-in for a WorkManager internal under the name the merged dispatch classes give it: the served
// work-runtime keeps these members private. Nothing posts those cases: the app schedules no work.
package androidx.work;

public class k_2 {
    public static class a_2 {
        public static class b_2 extends a_2 {
        }
    }
}
