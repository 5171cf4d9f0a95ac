// Stand-in for Google Mobile Ads (com.google.android.gms:play-services-ads) InterstitialAd, which
// the registry does not serve. Loading and showing work as FullScreenAdStandIn describes.
package com.google.android.gms.ads.interstitial;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenAdStandIn;

public final class InterstitialAd extends FullScreenAdStandIn {

    private InterstitialAd(String adUnitId) {
        super(adUnitId);
    }

    /**
     * context and adRequest are ignored; only the ad unit id decides the answer.
     */
    public static void load(Context context, String adUnitId, AdRequest adRequest,
                            InterstitialAdLoadCallback loadCallback) {
        answer(adUnitId, () -> loadCallback.onAdLoaded(new InterstitialAd(adUnitId)),
                loadCallback::onAdFailedToLoad);
    }

    public void show(Activity activity) {
        start(activity, null);
    }
}
