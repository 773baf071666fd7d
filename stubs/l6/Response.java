// Stand-in for the Facebook SDK's GraphResponse (not served here), named by app.tasks.DispatchRunnable case 7.
package l6;

public class Response {
}
