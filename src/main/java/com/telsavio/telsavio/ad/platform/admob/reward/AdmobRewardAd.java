/*
 * Holds the load state for one rewarded ad unit: the loaded RewardedAd, an in-flight flag with its
 * start time, and the cache id of the loaded ad. The handler keeps one instance per unit id, and
 * the platform checks it so it does not send duplicate requests.
 */
package com.telsavio.telsavio.ad.platform.admob.reward;

import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;
import com.telsavio.telsavio.ad.platform.AdsBaseConstants;

public class AdmobRewardAd {
    private RewardedAd mRewardedAd;

    private boolean isLoading = false;

    private long mLoadTime = 0;

    private String mAdCacheId;

    public void updateLoadState(boolean isLoading, long loadTime) {
        this.isLoading = isLoading;
        mLoadTime = loadTime;
    }

    public boolean isLoading() {
        // A loading flag older than LOAD_AD_LOCK_TIME counts as stale, so a load whose callback
        // never arrives cannot block new loads forever.
        if (System.currentTimeMillis() - mLoadTime > AdsBaseConstants.LOAD_AD_LOCK_TIME) {
            return false;
        }
        return isLoading;
    }

    public boolean isLoaded() {
        return mRewardedAd != null;
    }

    public void loadAd(Context context, String adUnitId, AdRequest adRequest, RewardedAdLoadCallback rewardedAdLoadCallback) {
        // The result arrives only through the callback, and the platform calls setRewardAd from
        // it, so isLoaded stays false until that happens.
        RewardedAd.load(context, adUnitId, adRequest, rewardedAdLoadCallback);
    }

    public void setRewardAd(RewardedAd rewardAd) {
        mRewardedAd = rewardAd;
    }


    public String getAdCacheId() {
        return mAdCacheId;
    }

    public void setAdCacheId(String adCacheId) {
        this.mAdCacheId = adCacheId;
    }
}
