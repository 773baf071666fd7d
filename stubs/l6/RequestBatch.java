// Stand-in for the Facebook SDK's GraphRequestBatch (not served here), named by app.tasks.DispatchRunnable case 7.
package l6;

public class RequestBatch {
    public final java.util.ArrayList<Callback> callbacks = new java.util.ArrayList<>();

    public interface Callback {
        void onBatchCompleted();
    }
}
