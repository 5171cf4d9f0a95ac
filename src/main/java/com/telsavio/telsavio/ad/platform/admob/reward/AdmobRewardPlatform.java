/*
 * Loads AdMob rewarded ads for one configured unit and hands each loaded ad to the load listener
 * as an AdmobRewardObject. doLoad delegates to an inner helper. The helper first asks
 * AdmobRewardPlatformHandler whether the unit is already loaded or loading, then replaces the
 * unit's state entry, marks it loading and starts the request. The load callback stores the ad and
 * cache id in that entry, clears the loading flag and reports timings measured from mLoadTime.
 * mLoadTime is set after the request starts and reset on each outcome.
 */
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

public class AdmobRewardPlatform extends AdBasePlatform {
    /**
     * Start time of the latest request; 0 means none, which makes the reported durations 0.
     */
    private long mLoadTime = 0;

    private AdmobVideoRequestHelper mAdmobVideoRequestHelper;

    public AdmobRewardPlatform() {
        mAdmobVideoRequestHelper = new AdmobVideoRequestHelper();
    }

    @Override
    public void doLoad(Context context, IAdLoadListener listener, String adScenes) {
        mAdmobVideoRequestHelper.startVideoRequest(context,adScenes, getAdUnitId(), listener);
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
        private void startVideoRequest(final Context context, final String adScenes, final String adUnitId, final IAdLoadListener listener) {
            if (!TextUtils.isEmpty(adUnitId)) {
                try {
                    // A unit that already holds a loaded ad, or has a request in flight that is
                    // not stale, gets no second request.
                    if (AdmobRewardPlatformHandler.isLoaded(adUnitId)) {
                        return;
                    }

                    if (AdmobRewardPlatformHandler.isLoading(adUnitId)) {
                        return;
                    }

                    // A fresh cache id links this request's reports, the stored entry and the
                    // cache object.
                    final String adCacheId = UUID.randomUUID().toString();

                    // Replaces any previous entry for the unit, so the callback below writes to
                    // this request's own entry.
                    final AdmobRewardAd rewardAd = AdmobRewardPlatformHandler.getNewAdObjectHandlerByUnitId(context, adUnitId);
                    // The loading flag and time are set before loadAd so that a later doLoad call
                    // sees the unit as loading.
                    AdmobRewardPlatformHandler.updateAdObjectHandlerByUnitId(adUnitId, true, System.currentTimeMillis());

                    RewardedAdLoadCallback rewardedAdLoadCallback = new RewardedAdLoadCallback() {
                        @Override
                        public void onAdLoaded(RewardedAd rewardedAd) {
                            // If the unit's current entry already holds an ad, the new ad is
                            // neither stored nor passed to the listener, though the success is
                            // still reported.
                            if (!AdmobRewardPlatformHandler.isLoaded(adUnitId)) {
                                rewardAd.setRewardAd(rewardedAd);
                                rewardAd.setAdCacheId(adCacheId);
                                cacheAd(context, adScenes , rewardedAd, adCacheId, listener);
                            }
                            AdmobRewardPlatformHandler.updateAdObjectHandlerByUnitId(adUnitId, false, 0L);
                            AdRewardReport.reportAdRequestSuccess("admob", context, adUnitId, mUnitName,
                                    mLoadTime == 0L ? 0L : (System.currentTimeMillis() - mLoadTime), adCacheId , adScenes);
                            mLoadTime = 0;
                        }

                        @Override
                        public void onAdFailedToLoad(LoadAdError loadAdError) {
                            super.onAdFailedToLoad(loadAdError);
                            AdmobRewardPlatformHandler.updateAdObjectHandlerByUnitId(adUnitId, false, 0L);
                            if(listener != null){
                                listener.onLoadFailed(context, getUnitName(), getAdUnitId(), loadAdError.getCode(), loadAdError.getMessage(), loadAdError.getDomain());
                            }

                            // No-fill is reported apart from other failure codes, while the
                            // listener hears about both.
                            if (loadAdError.getCode() == AdActionReport.INSTANCE.getERROR_CODE_NO_FILL()) {
                                AdRewardReport.reportAdRequestNoFill("admob", context, adUnitId, mUnitName,
                                        mLoadTime == 0L ? 0L : (System.currentTimeMillis() - mLoadTime), adCacheId ,adScenes, loadAdError.getMessage(), loadAdError.getCode());
                            } else {
                                AdRewardReport.reportAdRequestFail("admob", context, adUnitId, mUnitName,
                                        mLoadTime == 0L ? 0L : (System.currentTimeMillis() - mLoadTime), adCacheId , adScenes, loadAdError.getMessage(), loadAdError.getCode());
                            }
                            mLoadTime = 0;
                        }
                    };

                    rewardAd.loadAd(context, adUnitId, new AdRequest.Builder().build(), rewardedAdLoadCallback);
                    // Request start time used for the load-duration reports in the callback.
                    mLoadTime = System.currentTimeMillis();
                    AdRewardReport.reportAdRequestStart("admob", context,getAdUnitId(),
                            getUnitName(), adCacheId , adScenes);
                } catch (Exception e) {
                    e.printStackTrace();
                }catch(Throwable throwable){
                    throwable.printStackTrace();
                }
            }

        }
    }

    private void cacheAd(Context context , String adScenes , RewardedAd item, String adCacheId, IAdLoadListener listener) {
        // A null ad produces no object and no listener call.
        if (item != null) {
            AdmobRewardObject rewardObject = new AdmobRewardObject();
            // The object copies the unit id, name and weight and records its creation time for
            // expiry.
            rewardObject.setAdObject(item, getAdUnitId(), getUnitName(), getAdPlatformWeight());
            rewardObject.setPlatformCacheType(getPlatformCacheType());
            rewardObject.setAdCacheId(adCacheId);
            rewardObject.setShowDelayTime(getShowDelayTime());
            rewardObject.setPlatformId(getAdPlatformId());
            if (listener != null) {
                listener.onLoadSuccess(context, rewardObject, getUnitName(), getAdPlatformWeight());
            }
        }
    }
}
