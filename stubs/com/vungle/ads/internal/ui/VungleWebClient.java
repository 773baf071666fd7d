// Stand-in for a Vungle (Liftoff) SDK internal (com.vungle:vungle-ads, not served here). Only the merged
// dispatch classes' Vungle cases name it, and nothing posts them: with no Vungle SDK there is no work.
package com.vungle.ads.internal.ui;

public class VungleWebClient {
    public static void b(VungleWebClient client, android.webkit.WebView webView) {
    }
}
