// Stand-in for Google Mobile Ads (com.google.android.gms:play-services-ads) NativeAd, which the
// registry does not serve. Nothing in the app loads native ads; NativeAdActivity reads these.
package com.google.android.gms.ads.nativead;

import android.graphics.drawable.Drawable;

import androidx.annotation.Nullable;

import java.util.List;

public abstract class NativeAd {
    /** The app store name of an app-install ad, or null. */
    @Nullable
    public abstract String getStore();

    public abstract void destroy();

    public abstract String getHeadline();

    public abstract String getCallToAction();

    /** The ad's large images, possibly none. */
    public abstract List<Image> getImages();

    public abstract static class Image {
        public abstract Drawable getDrawable();
    }
}
