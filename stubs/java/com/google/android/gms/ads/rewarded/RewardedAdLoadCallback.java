// Stand-in for Google Mobile Ads (com.google.android.gms:play-services-ads) RewardedAdLoadCallback,
// which the registry does not serve.
package com.google.android.gms.ads.rewarded;

import com.google.android.gms.ads.LoadAdError;

public abstract class RewardedAdLoadCallback {
    public void onAdLoaded(RewardedAd rewardedAd) {
    }

    public void onAdFailedToLoad(LoadAdError loadAdError) {
    }
}
