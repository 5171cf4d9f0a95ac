/*
 * Loads and shows rewarded video ads through two managers: a special one, used when
 * canLoadAdsInSpecialRegion() holds, and a normal one otherwise. loadAd picks one manager and
 * throttles repeat loads to one per three seconds per manager. It routes load successes through
 * fixed listeners to the single scene listener set by setLoadListener. show checks a four-second
 * gap since the last play start and the base-class limit, then plays whichever manager has an ad
 * ready, special first, or starts a load when neither does. The wrapping show listeners keep
 * shared static play state (start time, end time, reward flag), forward each event to the caller,
 * and reload after each dismissal.
 */
package com.telsavio.handler.handler;

import android.app.Activity;
import android.content.Context;

import com.telsavio.handler.AdRewardListener;
import com.telsavio.handler.manager.AdNormalRewardManager;
import com.telsavio.handler.manager.AdSpecialRewardManager;
import com.telsavio.telsavio.ad.bean.IAdObject;
import com.telsavio.telsavio.ad.report.AdActionReport;
import com.telsavio.telsavio.listener.IAdLoadListener;
import com.telsavio.telsavio.listener.IAdVideoLoadListener;
import com.telsavio.telsavio.listener.IAdVideoShowListener;

public abstract class AdRewardHandler extends AdBaseHandler {

    /**
     * Timestamps are in epoch milliseconds, and 0 means never, so the first load and the first
     * show pass their interval checks. mLastShowtime is set when a play starts, not when show is
     * called.
     */
    public static long mLastSpecialLoadTime = 0L, mLastNormalLoadTime = 0L, mLastShowtime = 0L;
    /**
     * Time of the last onReward. It is also passed unchanged to the no-reward report after
     * dismissal, so there it may hold an earlier play's value or 0.
     */
    private static long mEndShowTime;
    /**
     * Whether the current play has earned its reward. It is cleared at onStartPlay, read at
     * onDismiss, and shared by the special and normal paths.
     */
    private static boolean mReward;
    private static IAdVideoLoadListener mAdLoadSceneListener;

    /**
     * 只加载 VIP 或者普通 ad
     */
    public static void loadAd(Context context, String adScenes) {

        // Nothing is loaded while the base-class limit check fails; adScenes plays no part in
        // loading.
        if (!isAdAvailableWithLimit()) {
            return;
        }

        if (canLoadAdsInSpecialRegion()) {
            loadSpecialAd(context);
        } else {
            loadNormalAd(context);
        }
    }

    private static void loadSpecialAd(Context context) {
        // Throttle: with the last load at 10000 ms, a call at 12500 (gap 2500) or at exactly 13000
        // (gap 3000) returns, while one at 13001 loads.
        if (System.currentTimeMillis() - mLastSpecialLoadTime <= 3 * 1000) {
            return;
        }
        mLastSpecialLoadTime = System.currentTimeMillis();

        // The listener is registered on each load that passes the throttle, before loadAd, so a
        // success from this load can reach mAdLoadSceneListener.
        AdSpecialRewardManager.getInstance().registerLoadListener(mSpecialRewardLoadListener);

        AdSpecialRewardManager.getInstance().loadAd(context);
    }

    private static void loadNormalAd(Context context) {
        // The normal path also needs the base-class canLoadNormalAdConf flag; the special path
        // does not check it.
        if (!canLoadNormalAdConf) {
            return;
        }
        if (System.currentTimeMillis() - mLastNormalLoadTime <= 3 * 1000) {
            return;
        }

        mLastNormalLoadTime = System.currentTimeMillis();

        AdNormalRewardManager.getInstance().registerLoadListener(mNormalRewardLoadListener);
        AdNormalRewardManager.getInstance().loadAd(context);
    }

    public static boolean isAdShowTime() {
        // True once at least 4000 ms have passed since the last play started. With mLastShowtime
        // at 20000, a call at 23999 is refused and one at 24000 is allowed.
        return System.currentTimeMillis() - AdRewardHandler.mLastShowtime >= 4 * 1000;
    }


    public static void show(final Activity activity, final String adScenes, final AdRewardListener rewardListener,
                            final IAdVideoShowListener showListener) {

        // The attempt is reported before any check, so refused attempts are counted too.
        AdActionReport.reportAdShow(activity.getApplicationContext(), adScenes, "rewarded");

        if (!isAdShowTime()) {
            AdActionReport.reportShowAdLimit(activity.getApplicationContext(), "rewarded",
                    adScenes, "The interval has not expired", 10001);
            return;
        }

        if (!isAdAvailableWithLimit()) {
            AdActionReport.reportShowAdLimit(activity.getApplicationContext(), "rewarded",
                    adScenes, "Click over limit count: ", 10002);
            return;
        }

        // A finishing or destroyed activity returns silently, with no limit report and no load.
        if (activity.isFinishing() || activity.isDestroyed()) {
            return;
        }

        // Special ads take priority when both are ready. If neither is ready, this call only
        // starts a load and shows nothing, so the caller has to call show again later.
        if (isSpecialAdAvailable(activity)) {
            showSpecialAd(activity, adScenes, rewardListener, showListener);
        } else if (isNormalAdAvailable(activity)) {
            showNormalAd(activity, adScenes, rewardListener, showListener);
        } else {
            loadAd(activity, adScenes);
        }
    }

    /**
     * Wraps the caller's listener so each event first updates shared play state or base-class
     * counters and is then forwarded; both caller listeners may be null.
     */
    private static void showSpecialAd(final Activity activity, final String adScenes, final AdRewardListener rewardListener,
                                      final IAdVideoShowListener showListener) {

        AdSpecialRewardManager.getInstance().show(activity, adScenes, new IAdVideoShowListener() {
            @Override
            public void onStartPlay(String adCacheId, String adPlatformType, String adUnitId) {
                AdRewardHandler.mLastShowtime = System.currentTimeMillis();
                // Clearing the flag here lets onDismiss tell whether this play, not an earlier
                // one, gave a reward.
                mReward = false;
                if (showListener != null) {
                    showListener.onStartPlay(adCacheId, adPlatformType, adUnitId);
                }
            }

            @Override
            public void onReward(String adCacheId, String adPlatformType, String adUnitId) {
                mEndShowTime = System.currentTimeMillis();
                mReward = true;
                if (rewardListener != null) {
                    // The reward listener hears first, with true and this play's start and end
                    // times, and the show listener hears after it.
                    rewardListener.onReward(mReward, mLastShowtime, mEndShowTime, activity);
                }
                if (showListener != null) {
                    showListener.onReward(adCacheId, adPlatformType, adUnitId);
                }
            }

            @Override
            public void onShow(String adCacheId, String adPlatformType, String adUnitId) {
                // markFullscreenAdShown runs before the caller's onShow.
                markFullscreenAdShown(showListener, adCacheId, adPlatformType, adUnitId, adScenes);

                if (showListener != null) {
                    showListener.onShow(adCacheId, adPlatformType, adUnitId);
                }
            }

            @Override
            public void onDismiss(String adCacheId, String adPlatformType, String adUnitId) {
                markFullscreenAdDismissed();

                if (showListener != null) {
                    showListener.onDismiss(adCacheId, adPlatformType, adUnitId);
                }

                // Reloads after each dismissal, after the caller's onDismiss, so the next show can
                // find an ad ready; the three-second throttle still applies.
                loadAd(activity, adScenes);

                // If no reward arrived since onStartPlay, the reward listener still gets an
                // outcome, with false.
                if (!mReward) {
                    if (rewardListener != null) {
                        rewardListener.onReward(false, mLastShowtime, mEndShowTime, activity);
                    }
                }
            }

            @Override
            public void onClick(String adCacheId, String adPlatformType, String adUnitId) {
                // Clicks go to the base-class daily count first, and the caller's onClick gets 0
                // as its extra argument.
                updateTodayAdClickCount();

                if (showListener != null) {
                    showListener.onClick(adCacheId, adPlatformType, adUnitId, 0);
                }
            }

            @Override
            public void onAdRevenuePaid(String adCacheId, String adPlatformType, String adUnitId, long adValue, int precisionType, String currencyUnit) {
                if (showListener != null) {
                    showListener.onAdRevenuePaid(adCacheId, adPlatformType, adUnitId, adValue, precisionType, currencyUnit);
                }
            }
        });
    }

    /**
     * Same wrapping as showSpecialAd, against the normal manager; both paths write the same static
     * play state.
     */
    private static void showNormalAd(final Activity activity, final String adScenes, final AdRewardListener rewardListener,
                                     final IAdVideoShowListener showListener) {

        AdNormalRewardManager.getInstance().show(activity, adScenes, new IAdVideoShowListener() {
            @Override
            public void onStartPlay(String adCacheId, String adPlatformType, String adUnitId) {
                AdRewardHandler.mLastShowtime = System.currentTimeMillis();
                mReward = false;
                if (showListener != null) {
                    showListener.onStartPlay(adCacheId, adPlatformType, adUnitId);
                }
            }

            @Override
            public void onReward(String adCacheId, String adPlatformType, String adUnitId) {
                mEndShowTime = System.currentTimeMillis();
                mReward = true;
                if (rewardListener != null) {
                    rewardListener.onReward(mReward, mLastShowtime, mEndShowTime, activity);
                }
                if (showListener != null) {
                    showListener.onReward(adCacheId, adPlatformType, adUnitId);
                }
            }

            @Override
            public void onShow(String adCacheId, String adPlatformType, String adUnitId) {
                markFullscreenAdShown(showListener, adCacheId, adPlatformType, adUnitId, adScenes);

                if (showListener != null) {
                    showListener.onShow(adCacheId, adPlatformType, adUnitId);
                }
            }

            @Override
            public void onDismiss(String adCacheId, String adPlatformType, String adUnitId) {
                markFullscreenAdDismissed();

                if (showListener != null) {
                    showListener.onDismiss(adCacheId, adPlatformType, adUnitId);
                }
                loadAd(activity, adScenes);

                if (!mReward) {
                    if (rewardListener != null) {
                        rewardListener.onReward(false, mLastShowtime, mEndShowTime, activity);
                    }
                }
            }

            @Override
            public void onClick(String adCacheId, String adPlatformType, String adUnitId) {
                updateTodayAdClickCount();

                if (showListener != null) {
                    showListener.onClick(adCacheId, adPlatformType, adUnitId, 0);
                }
            }

            @Override
            public void onAdRevenuePaid(String adCacheId, String adPlatformType, String adUnitId, long adValue, int precisionType, String currencyUnit) {
                if (showListener != null) {
                    showListener.onAdRevenuePaid(adCacheId, adPlatformType, adUnitId, adValue, precisionType, currencyUnit);
                }
            }
        });
    }

    public static boolean isAdAvailable(Context context) {
        // Checks normal first, unlike show, which tries special first; the boolean result is the
        // same either way.
        if (isNormalAdAvailable(context)) {
            return true;
        } else {
            return isSpecialAdAvailable(context);
        }
    }

    public static boolean isSpecialAdAvailable(Context context) {

        return AdSpecialRewardManager.getInstance().isAdAvailable(context);
    }

    public static boolean isNormalAdAvailable(Context context) {
        return AdNormalRewardManager.getInstance().isAdAvailable(context);
    }

    /**
     * Both fixed load listeners forward only successes; failures are dropped, so the scene
     * listener never hears of them.
     */
    private static IAdLoadListener mSpecialRewardLoadListener = new IAdLoadListener() {
        @Override
        public void onLoadSuccess(Context context, IAdObject adObject, String unitName, int weight) {
            notifyVideoLoadStatusSuccessListener(context, adObject, unitName, weight);
        }

        @Override
        public void onLoadFailed(Context context, String unitName, String unitId, int errorCode, String errorMessage, String domain) {

        }
    };

    private static IAdLoadListener mNormalRewardLoadListener = new IAdLoadListener() {
        @Override
        public void onLoadSuccess(Context context, IAdObject adObject, String unitName, int weight) {
            notifyVideoLoadStatusSuccessListener(context, adObject, unitName, weight);
        }

        @Override
        public void onLoadFailed(Context context, String unitName, String unitId, int errorCode, String errorMessage, String domain) {

        }
    };


    private static void notifyVideoLoadStatusSuccessListener(Context context, IAdObject adObject, String unitName, int weight) {
        // With no scene listener set, load successes are ignored.
        if (mAdLoadSceneListener == null) {
            return;
        }
        mAdLoadSceneListener.onLoadSuccess(context, adObject, unitName, weight);
    }


    /**
     * The one listener told when a rewarded ad has loaded, until removeLoadListener.
     */
    public static void setLoadListener(IAdVideoLoadListener listener) {
        mAdLoadSceneListener = listener;
    }

    public static void removeLoadListener(IAdVideoLoadListener listener) {
        // Clears the single listener whatever is passed in.
        mAdLoadSceneListener = null;
    }
}
