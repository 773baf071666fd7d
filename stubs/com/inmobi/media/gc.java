// Stand-in for an InMobi SDK internal (com.inmobi.monetization, not served here). Only the merged
// dispatch classes' InMobi cases name it, and nothing posts them: with no InMobi SDK there is no work.
package com.inmobi.media;

public class gc {
}
