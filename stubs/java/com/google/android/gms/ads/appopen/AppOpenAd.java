// Stand-in for Google Mobile Ads (com.google.android.gms:play-services-ads) AppOpenAd, which the
// registry does not serve. Loading and showing work as FullScreenAdStandIn describes.
package com.google.android.gms.ads.appopen;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenAdStandIn;
import com.google.android.gms.ads.LoadAdError;

public final class AppOpenAd extends FullScreenAdStandIn {

    public abstract static class AppOpenAdLoadCallback {
        public void onAdLoaded(AppOpenAd ad) {
        }

        public void onAdFailedToLoad(LoadAdError loadAdError) {
        }
    }

    private AppOpenAd(String adUnitId) {
        super(adUnitId);
    }

    /**
     * Context and AdRequest are ignored here, while the real SDK sends the request with them and
     * answers over the network.
     */
    public static void load(Context context, String adUnitId, AdRequest adRequest,
                            AppOpenAdLoadCallback loadCallback) {
        answer(adUnitId, () -> loadCallback.onAdLoaded(new AppOpenAd(adUnitId)),
                loadCallback::onAdFailedToLoad);
    }

    public void show(Activity activity) {
        start(activity, null);
    }
}
