// Stand-in for the Facebook SDK's logger holder (not served here), named by app.dispatch.DispatchRunnable case 4.
package sdk;

public final class FacebookSdkUtils {
    public static final FacebookSdkUtils instance = new FacebookSdkUtils();
}
