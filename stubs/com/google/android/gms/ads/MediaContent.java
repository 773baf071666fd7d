// Stand-in for Google Mobile Ads (play-services-ads, not served here): the media (image or video) of a native ad.
package com.google.android.gms.ads;

import android.graphics.drawable.Drawable;

public interface MediaContent {
    Drawable getMainImage();
}
