// Stand-in for Google Mobile Ads (play-services-ads, not served here): an ad request, built as the app builds it.
package com.google.android.gms.ads;

public class AdRequest {
    /** The request was valid but no ad filled it. */
    public static final int ERROR_CODE_NO_FILL = 3;

    protected AdRequest(Builder builder) {
    }

    public static class Builder {
        public AdRequest build() {
            return new AdRequest(this);
        }
    }
}
