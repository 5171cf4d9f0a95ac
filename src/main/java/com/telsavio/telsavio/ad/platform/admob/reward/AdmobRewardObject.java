/*
 * Wraps a loaded rewarded ad as a cacheable ad object and shows it, turning Google Mobile Ads
 * callbacks into listener calls and report events. setAdObject stamps a creation time, and
 * isAdAvailable compares that time with the server-configured cache lifetime. On show, doShow
 * installs the full-screen, paid-event and reward callbacks and then calls show. These callbacks
 * share isRewarded and the click and show timestamps, so the dismiss callback can report whether a
 * reward was earned and how long the ad was on screen. Removal also clears the unit's load-state
 * entry in the handler when the cache id matches.
 */
package com.telsavio.telsavio.ad.platform.admob.reward;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdValue;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.OnPaidEventListener;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.telsavio.telsavio.ad.bean.IAdObject;
import com.telsavio.telsavio.ad.report.AdLTVReport;
import com.telsavio.telsavio.ad.report.AdRewardReport;
import com.telsavio.telsavio.cloud.AdConfigServerManager;
import com.telsavio.telsavio.helper.ClickAdAppFrontBackListener;
import com.telsavio.telsavio.listener.IAdShowListener;
import com.telsavio.telsavio.listener.IAdVideoShowListener;

public class AdmobRewardObject extends IAdObject {
    /**
     * Set by the reward callback and reset when content is shown; the dismiss callback reads it to
     * report closes without a completed reward.
     */
    private boolean isRewarded = false;

    /**
     * mAdClickTime marks when the app went to the background after a click, and mAdShowTime marks
     * when content appeared. mAdShowDurationTime keeps the last computed duration and is reported
     * on close.
     */
    private long mAdClickTime, mAdShowTime, mAdShowDurationTime;

    @Override
    public void show(Context context, final String adScenes, IAdShowListener listener) {
        IAdVideoShowListener videoListener = null;
        if (listener != null) {
            // The cast throws ClassCastException if the listener is any other IAdShowListener; a
            // null listener passes through as null.
            videoListener = (IAdVideoShowListener) listener;
        }
        // This calls the IAdVideoShowListener overload because videoListener's static type is that
        // interface.
        show(context,adScenes,videoListener);
    }

    @Override
    public void onRemove(Context context, boolean isUsed) {
        super.onRemove(context, isUsed);
        // Passes this object's cache id so the handler drops the entry only while it still belongs
        // to this ad, not to a newer load.
        AdmobRewardPlatformHandler.removeAdObjectHandlerByUnitId(getAdUnitId(), mAdCacheId);
    }

    public void show(Context context, final String adScenes, final IAdVideoShowListener listener) {
        // Showing needs an Activity, and the exception is thrown before any callback is installed.
        if(!(context instanceof Activity)){
            throw new ClassCastException("Ad show must use activity context");
        }

        doShow((Activity) context, adScenes, listener);

    }

    public void setAdObject(RewardedAd item, String adUnitId, String adUnitName, int adWeight) {
        this.mAdUnitId = adUnitId;
        this.mAdUnitName = adUnitName;
        this.mWeight = adWeight;
        // The creation time is the base for expiry in isAdAvailable.
        this.mCreateTime = System.currentTimeMillis();
        this.mItem = item;
    }

    @Override
    public boolean isAdAvailable(Context context) {
        if (mItem == null) {
            return false;
        }
        // Example: an ad created at 1000 ms with a 3600000 ms cache time stays available up to
        // 3601000 ms inclusive.
        return (System.currentTimeMillis() - mCreateTime) <= AdConfigServerManager.getInstance().getAdmobCacheAvailableTime();
    }

    private void doShow(final Activity activity, final String adScenes, final IAdVideoShowListener listener) {
        try {
            if (mItem != null) {
                // Clearing the timestamps keeps values from an earlier show out of this show's
                // reports.
                mAdClickTime = 0;
                mAdShowTime = 0;
                ((RewardedAd) mItem).setFullScreenContentCallback(new FullScreenContentCallback() {
                    @Override
                    public void onAdClicked() {
                        super.onAdClicked();
                        AdRewardReport.reportAdClick("admob", activity.getApplicationContext(),mAdUnitId, mAdUnitName,
                                mAdCacheId, String.valueOf(getCacheTime()), adScenes);
                        if (listener != null) {
                            listener.onClick(mAdCacheId, mAdUnitName, mAdUnitId);
                        }
                        // Registers an app front/back watcher on each click so the time the user
                        // spends outside the app can be reported.
                        ClickAdAppFrontBackListener.register(
                                activity.getApplication(),
                                new ClickAdAppFrontBackListener.OnAppStatusListener() {
                            @Override
                            public void onFront(Activity activity) {
                                // onBack records the time and the return to the front reports the
                                // elapsed time once, then resets it. Example: back at 5000 and
                                // front at 8000 reports 3000 ms.
                                if (mAdClickTime > 0 && System.currentTimeMillis() > mAdClickTime) {
                                    AdRewardReport.reportAdBackApplication("admob",
                                            activity.getApplicationContext(),
                                            mAdUnitId, mAdUnitName, mAdCacheId,
                                            String.valueOf(getCacheTime()), adScenes,
                                            System.currentTimeMillis() - mAdClickTime);
                                    mAdClickTime = 0;
                                }

                                // Unregisters on the first return to the foreground, whether or
                                // not a time was reported.
                                ClickAdAppFrontBackListener.unRegister(activity.getApplication());
                            }

                            @Override
                            public void onBack() {
                                mAdClickTime = System.currentTimeMillis();
                            }
                        });
                    }


                    @Override
                    public void onAdFailedToShowFullScreenContent(AdError adError) {
                        AdRewardReport.reportAdShowFail("admob", activity.getApplicationContext(),mAdUnitId, mAdUnitName,
                                mAdCacheId, String.valueOf(getCacheTime()), adScenes, adError.getCode(), adError.getMessage());
                        if (listener != null) {
                            // A failed show reaches the listener as a dismiss, so callers waiting
                            // for the ad to end still continue.
                            listener.onDismiss(mAdCacheId, mAdUnitName, mAdUnitId);
                        }
                    }

                    @Override
                    public void onAdShowedFullScreenContent() {
                        // Resetting here ties the flag to this showing only.
                        isRewarded = false;
                        if (listener != null) {
                            listener.onShow(mAdCacheId, mAdUnitName, mAdUnitId);
                        }
                        if (listener != null) {
                            listener.onStartPlay(mAdCacheId, mAdUnitName, mAdUnitId);
                        }
                        mAdShowTime = System.currentTimeMillis();
                        AdRewardReport.reportAdShowSuccess("admob", activity.getApplicationContext(),
                                mAdUnitId, mAdUnitName, getAdCacheId(), String.valueOf(getCacheTime()), adScenes);
                    }

                    @Override
                    public void onAdDismissedFullScreenContent() {
                        if (listener != null) {
                            listener.onDismiss(mAdCacheId, mAdUnitName, mAdUnitId);
                        }

                        // No reward callback set the flag after the content was shown, so the
                        // close counts as not completed.
                        if (!isRewarded) {
                            AdRewardReport.reportAdCloseWithNotCompleted("admob", activity.getApplicationContext(), mAdUnitId, mAdUnitName,
                                    getAdCacheId(), String.valueOf(getCacheTime()), adScenes);

                        }

                        // The duration is recomputed only when a show time exists; otherwise the
                        // field's previous value, 0 on a fresh object, is reported.
                        if(mAdShowTime > 0 && mAdShowTime < System.currentTimeMillis()){
                            mAdShowDurationTime = System.currentTimeMillis() - mAdShowTime;
                        }
                        AdRewardReport.reportAdClose("admob", activity.getApplicationContext(), mAdUnitId, mAdUnitName,
                                getAdCacheId(), String.valueOf(getCacheTime()), mAdShowDurationTime, adScenes);
                    }
                });

                // Passed to show; the isRewarded flag it sets is what the dismiss callback checks.
                OnUserEarnedRewardListener onUserEarnedRewardListener = new OnUserEarnedRewardListener() {
                    @Override
                    public void onUserEarnedReward(RewardItem rewardItem) {
                        isRewarded = true;
                        if (listener != null) {
                            listener.onReward(mAdCacheId, mAdUnitName, mAdUnitId);
                        }
                        AdRewardReport.reportAdGetReward("admob", activity.getApplicationContext(),
                                mAdUnitId, mAdUnitName, getAdCacheId(), String.valueOf(getCacheTime()), adScenes);
                    }
                };

                ((RewardedAd) mItem).setOnPaidEventListener(new OnPaidEventListener() {
                    @Override
                    public void onPaidEvent(AdValue adValue) {
                        if (listener != null) {
                            // Revenue arrives in micros with its precision type and currency code,
                            // and is forwarded unchanged.
                            listener.onAdRevenuePaid(mAdCacheId, mAdUnitName, mAdUnitId, adValue.getValueMicros(), adValue.getPrecisionType(), adValue.getCurrencyCode());
                        }
                        AdLTVReport.reportRewardLTV("admob", activity.getApplicationContext(),
                                mAdUnitId, adScenes,  mAdUnitName, mAdCacheId, String.valueOf(getCacheTime()),
                                adValue, ((RewardedAd) mItem).getResponseInfo());
                    }
                });

                ((RewardedAd) mItem).show(activity, onUserEarnedRewardListener);

            }
        } catch (Exception e) {
            // A failure while installing callbacks or showing is only printed; the listener is not
            // told.
            e.printStackTrace();
        }catch (Throwable throwable){
            throwable.printStackTrace();
        }
    }
}
