// Stand-in for Google Mobile Ads (com.google.android.gms:play-services-ads) NativeAd, which the
// registry does not serve. Nothing in the app loads native ads; NativeAdActivity reads these.
package com.google.android.gms.ads.nativead;

import androidx.annotation.Nullable;

public abstract class NativeAd {
    /** The app store name of an app-install ad, or null. */
    @Nullable
    public abstract String getStore();

    public abstract void destroy();
}
