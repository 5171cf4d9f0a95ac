package com.telsavio.telsavio.ad.platform.admob.reward;

import android.content.Context;
import android.text.TextUtils;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;
import com.telsavio.telsavio.ad.platform.AdBasePlatform;
import com.telsavio.telsavio.ad.report.AdActionReport;
import com.telsavio.telsavio.ad.report.AdRewardReport;
import com.telsavio.telsavio.listener.IAdLoadListener;

import java.util.UUID;

/**
 * Loads AdMob rewarded ads for one unit id and hands each loaded ad to the load listener as an
 * AdmobRewardObject.
 */
public class AdmobRewardPlatform extends AdBasePlatform {
    private long mLoadTime = 0;

    private AdmobVideoRequestHelper mAdmobVideoRequestHelper;

    public AdmobRewardPlatform() {
        mAdmobVideoRequestHelper = new AdmobVideoRequestHelper();
    }

    @Override
    public void doLoad(Context mContext, IAdLoadListener mAdLoadListener, String mAdScenes) {
        mAdmobVideoRequestHelper.startVideoRequest(mContext,mAdScenes, getAdUnitId(), mAdLoadListener);
    }

    @Override
    public String getUnitName() {
        return mUnitName;
    }

    @Override
    public String getAdUnitId() {
        return mAdUnitId;
    }

    private class AdmobVideoRequestHelper {
        private void startVideoRequest(final Context mContext, final String mAdScenes, final String mAdUnitId, final IAdLoadListener mAdLoadListener) {
            // An empty unit id makes the request a silent no-op with no listener callback.
            if (!TextUtils.isEmpty(mAdUnitId)) {
                try {
                    // At most one cached ad and one in-flight load per unit; in both cases the
                    // request returns without calling the listener.
                    if (AdmobRewardPlatformHandler.isLoaded(mAdUnitId)) {
                        getUnitName();
                        return;
                    }

                    if (AdmobRewardPlatformHandler.isLoading(mAdUnitId)) {
                        getUnitName();
                        return;
                    }

                    // Random id ties all request, show and revenue reports of this load together
                    // and guards handler removal.
                    final String mAdCacheId = UUID.randomUUID().toString();

                    // Replaces any earlier handler for the unit, then marks it loading with the
                    // current time so the lock window starts now.
                    final AdmobRewardAd mAdmobRewardAd = AdmobRewardPlatformHandler.getNewAdObjectHandlerByUnitId(mContext, mAdUnitId);
                    AdmobRewardPlatformHandler.updateAdObjectHandlerByUnitId(mAdUnitId, true, System.currentTimeMillis());

                    RewardedAdLoadCallback rewardedAdLoadCallback = new RewardedAdLoadCallback() {
                        @Override
                        public void onAdLoaded(RewardedAd rewardedAd) {
                            getUnitName();
                            // If a loaded ad is already held for the unit, this result is dropped
                            // and the listener is not told.
                            if (!AdmobRewardPlatformHandler.isLoaded(mAdUnitId)) {
                                mAdmobRewardAd.setRewardAd(rewardedAd);
                                mAdmobRewardAd.setAdCacheId(mAdCacheId);
                                cacheAd(mContext, mAdScenes , rewardedAd, mAdCacheId, mAdLoadListener);
                            }
                            // Clearing the load time also makes the stale-lock check in
                            // AdmobRewardAd pass immediately.
                            AdmobRewardPlatformHandler.updateAdObjectHandlerByUnitId(mAdUnitId, false, 0L);
                            AdRewardReport.reportAdRequestSuccess("admob", mContext, mAdUnitId, mUnitName,
                                    mLoadTime == 0L ? 0L : (System.currentTimeMillis() - mLoadTime), mAdCacheId , mAdScenes);
                            mLoadTime = 0;
                        }

                        @Override
                        public void onAdFailedToLoad(LoadAdError loadAdError) {
                            super.onAdFailedToLoad(loadAdError);
                            getUnitName();
                            loadAdError.getMessage();
                            loadAdError.getDomain();
                            AdmobRewardPlatformHandler.updateAdObjectHandlerByUnitId(mAdUnitId, false, 0L);
                            if(mAdLoadListener != null){
                                mAdLoadListener.onLoadFailed(mContext, getUnitName(), getAdUnitId(), loadAdError.getCode(), loadAdError.getMessage(), loadAdError.getDomain());
                            }

                            // No-fill is reported separately from other load errors.
                            if (loadAdError.getCode() == AdActionReport.INSTANCE.getERROR_CODE_NO_FILL()) {
                                AdRewardReport.reportAdRequestNoFill("admob", mContext, mAdUnitId, mUnitName,
                                        mLoadTime == 0L ? 0L : (System.currentTimeMillis() - mLoadTime), mAdCacheId ,mAdScenes, loadAdError.getMessage(), loadAdError.getCode());
                            } else {
                                AdRewardReport.reportAdRequestFail("admob", mContext, mAdUnitId, mUnitName,
                                        mLoadTime == 0L ? 0L : (System.currentTimeMillis() - mLoadTime), mAdCacheId , mAdScenes, loadAdError.getMessage(), loadAdError.getCode());
                            }
                            mLoadTime = 0;
                        }
                    };

                    getUnitName();
                    mAdmobRewardAd.loadAd(mContext, mAdUnitId, new AdRequest.Builder().build(), rewardedAdLoadCallback);
                    // Set after loadAd returns; a callback delivered synchronously would see 0 and
                    // report an elapsed time of 0.
                    mLoadTime = System.currentTimeMillis();
                    AdRewardReport.reportAdRequestStart("admob", mContext,getAdUnitId(),
                            getUnitName(), mAdCacheId , mAdScenes);
                } catch (Exception e) {
                    e.printStackTrace();
                }catch(Throwable throwable){
                    throwable.printStackTrace();
                }
            }

        }
    }

    private void cacheAd(Context mContext , String mAdScenes , RewardedAd item, String mAdCacheId, IAdLoadListener mAdLoadListener) {
        // A null ad produces no object and no listener callback.
        if (item != null) {
            AdmobRewardObject mRewardObject = new AdmobRewardObject();
            mRewardObject.setAdObject(item, getAdUnitId(), getUnitName(), getAdPlatformWeight());
            mRewardObject.setPlatformCacheType(getPlatformCacheType());
            mRewardObject.setAdCacheId(mAdCacheId);
            mRewardObject.setShowDelayTime(getShowDelayTime());
            mRewardObject.setPlatformId(getAdPlatformId());
            if (mAdLoadListener != null) {
                mAdLoadListener.onLoadSuccess(mContext, mRewardObject, getUnitName(), getAdPlatformWeight());
            }
        }
    }
}
