// Stand-in for an AppsFlyer SDK internal (not served here). Only the merged dispatch classes name it, and
// nothing posts those cases: with no AppsFlyer SDK there is no work.
package com.appsflyer;

public class AFLogger {
    public static void c(kotlin.jvm.functions.Function1 block) {
    }
}
