// Stand-in for Google Mobile Ads (com.google.android.gms:play-services-ads) RewardedAd, which the
// registry does not serve. Loading and showing work as FullScreenAdStandIn describes; the reward is
// earned when the ad is watched to the end (closed with its close button).
package com.google.android.gms.ads.rewarded;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenAdStandIn;
import com.google.android.gms.ads.OnUserEarnedRewardListener;

public final class RewardedAd extends FullScreenAdStandIn {

    private RewardedAd(String adUnitId) {
        super(adUnitId);
    }

    /**
     * context and adRequest are ignored; only the ad unit id decides the answer.
     */
    public static void load(Context context, String adUnitId, AdRequest adRequest,
                            RewardedAdLoadCallback loadCallback) {
        answer(adUnitId, () -> loadCallback.onAdLoaded(new RewardedAd(adUnitId)),
                loadCallback::onAdFailedToLoad);
    }

    public void show(Activity activity, OnUserEarnedRewardListener rewardListener) {
        start(activity, rewardListener);
    }
}
