// Stand-in for an InMobi SDK internal (com.inmobi.monetization, not served here). Only the merged
// dispatch classes' InMobi cases name it, and nothing posts them: with no InMobi SDK there is no work.
package com.inmobi.ads.controllers;

public class a_2 {
    public static void d(a_2 controller) {
    }

    public static void a(a_2 controller, org.json.JSONObject json) {
    }
}
