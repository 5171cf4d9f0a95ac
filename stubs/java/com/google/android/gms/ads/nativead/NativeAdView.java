// Stand-in for Google Mobile Ads (com.google.android.gms:play-services-ads) NativeAdView, which the
// registry does not serve: the container a native ad's views are laid out in.
package com.google.android.gms.ads.nativead;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public final class NativeAdView extends FrameLayout {
    private NativeAd mNativeAd;

    public NativeAdView(Context context) {
        super(context);
    }

    public NativeAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Ties the ad to this view once its asset views are filled. */
    public void setNativeAd(NativeAd ad) {
        // Only stores the ad; the SDK's view also starts tracking it.
        mNativeAd = ad;
    }
}
