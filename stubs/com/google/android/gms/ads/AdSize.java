/* Stand-in for the Google Mobile Ads SDK, which no registry here serves: it shows no ad and calls no network. */
package com.google.android.gms.ads;

import android.content.Context;

public class AdSize {

    public static AdSize getCurrentOrientationAnchoredAdaptiveBannerAdSize(Context context, int width) {
        return new AdSize();
    }
}
