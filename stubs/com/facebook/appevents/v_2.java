// Stand-in for a Facebook SDK app-events internal (not served here). Only the merged dispatch classes'
// Facebook cases name it, and nothing posts them: with no Facebook app-events SDK there is no work.
package com.facebook.appevents;

public class v_2 {
}
