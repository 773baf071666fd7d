// Stand-in for a WorkManager internal under the name the merged dispatch classes give it: the served
// work-runtime keeps these members private. Nothing posts those cases: the app schedules no work.
package androidx.work;

public class l_2 {
    private static final l_2 LOGGER = new l_2();

    public static l_2 d() {
        return LOGGER;
    }

    public void a(String tag, String message) {
        android.util.Log.d(tag, message);
    }
}
