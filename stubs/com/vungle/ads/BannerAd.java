// Stand-in for a Vungle (Liftoff) SDK internal (com.vungle:vungle-ads, not served here). Only the merged
// dispatch classes' Vungle cases name it, and nothing posts them: with no Vungle SDK there is no work.
package com.vungle.ads;

public class BannerAd {
}
