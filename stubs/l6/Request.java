// Stand-in for the Facebook SDK's GraphRequest (not served here), named by app.tasks.DispatchRunnable case 7.
package l6;

public class Request {
    public interface Callback {
        void onCompleted(Response response);
    }
}
