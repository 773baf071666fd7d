// Stand-in for an AppsFlyer SDK internal (not served here). Only the merged dispatch classes name it, and
// nothing posts those cases: with no AppsFlyer SDK there is no work.
package com.appsflyer.internal;

public class AFi1iSDK {
    public static void a(AFi1iSDK sdk, android.content.Context context) {
    }
}
