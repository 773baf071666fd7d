// Stand-in for a WorkManager internal under the name the merged dispatch classes give it: the served
// work-runtime keeps these members private. Nothing posts those cases: the app schedules no work.
package androidx.work.impl.background.systemalarm;

public class c_2 {
    public static final String F = "DelayMetCommandHandler";
    public int z;
    public androidx.work.impl.model.WorkGenerationalId v;
    public Dispatcher w = new Dispatcher();
    public Object E;

    public void d() {
    }

    public static class Dispatcher {
        public Processor w = new Processor();
        public app.timer.DelayedWorkTimer v = new app.timer.DelayedWorkTimer();
    }

    public static class Processor {
        public boolean g(Object token, Object runtimeExtras) {
            return false;
        }
    }
}
