// Stand-in for an InMobi SDK internal (com.inmobi.monetization, not served here). Only the merged
// dispatch classes' InMobi cases name it, and nothing posts them: with no InMobi SDK there is no work.
package com.inmobi.ads.controllers;

public class e_2 {
    public static void r(e_2 controller, java.util.Map map) {
    }

    public static void s(e_2 controller) {
    }

    public static void p(e_2 controller, com.inmobi.ads.InMobiAdRequestStatus status) {
    }
}
