/*
 * Loads and shows interstitial ads from two caches, AdSpecialFullManager and AdNormalFullManager.
 * Loads go to the special cache when ConnectState reports the service connected, and to the normal
 * cache otherwise. Each show request passes the AdBaseHandler gates in a fixed order: the 5-second
 * interval, the fast-click cap, the daily show cap and the daily click cap. A rejection is
 * reported with its reason and code and ends the call. A request that passes the gates prefers the
 * special cache, falls back to the normal one, and on a miss reports no cache and starts a load.
 * Wrapped show callbacks update mLastShowtime, the daily counters and HotSplashManager before
 * forwarding to the caller's listener.
 */
package com.telsavio.handler.handler;

import android.app.Activity;
import android.content.Context;

import com.telsavio.handler.TelsavioAdInit;
import com.telsavio.handler.hotsplash.HotSplashManager;
import com.telsavio.handler.manager.AdNormalFullManager;
import com.telsavio.handler.manager.AdSpecialFullManager;
import com.telsavio.telsavio.ad.bean.IAdObject;
import com.telsavio.telsavio.ad.manager.InterstitialAdExpiredManager;
import com.telsavio.telsavio.ad.report.AdActionReport;
import com.telsavio.telsavio.listener.IAdLoadListener;
import com.telsavio.telsavio.listener.IAdShowListener;

import java.util.Iterator;
import java.util.List;

public abstract class AdInterstitialHandler extends AdBaseHandler {

    /**
     * Time of the last actual show, set in onShow. Its initial 0 makes isAdShowTime true at
     * startup.
     */
    public static long mLastShowtime = 0;
    /**
     * Each cache has its own load timestamp, so the 3-second throttle on one cache never blocks a
     * load of the other.
     */
    public static long mLastNormalLoadTime = 0;

    public static long mLastSpecialLoadTime = 0;

    private static long mLastRequestShowTime = 0;

    /**
     * One-shot load listeners: the notify methods call each entry once and then remove it. When
     * the list is null or empty, load results reach no one.
     */
    private static List mAdLoadListeners;

    /**
     * Returns without loading once isAdAvailableWithLimit fails, so a capped day also stops
     * preloading. Otherwise the connection state picks the cache.
     */
    public static void loadAd(Context context, String adScenes) {
        if (!isAdAvailableWithLimit()) {
            return;
        }
        if (canLoadAdsInSpecialRegion()) {
            loadSpecialAd(context, adScenes);
        } else {
            loadNormalAd(context, adScenes);
        }
    }

    public static void loadSpecialAd(Context context, String adScenes) {
        // A call within 3000 ms of the previous special load, exactly 3000 included, returns
        // early. Example: with the last load at 10,000 ms, a call at 12,500 is skipped and one at
        // 13,001 proceeds.
        if (System.currentTimeMillis() - mLastSpecialLoadTime <= 3 * 1000) {
            return;
        }
        // The time is stamped before loading starts, so even a failed load blocks retries for 3
        // seconds.
        mLastSpecialLoadTime = System.currentTimeMillis();
        // Results from the manager come back through mSpecialAdLoadListener to
        // notifyLoadSuccessListeners or notifyLoadFailListeners.
        AdSpecialFullManager.getInstance().registerLoadListener(mSpecialAdLoadListener);
        AdSpecialFullManager.getInstance().loadAd(context);
    }

    public static void loadNormalAd(Context context, String adScenes) {
        // The config switch is checked before the throttle, so while it is off mLastNormalLoadTime
        // is not touched.
        if (!canLoadNormalAdConf) {
            return;
        }
        if (System.currentTimeMillis() - mLastNormalLoadTime <= 3 * 1000) {
            return;
        }
        mLastNormalLoadTime = System.currentTimeMillis();
        AdNormalFullManager.getInstance().registerLoadListener(mNormalAdLoadListener);
        AdNormalFullManager.getInstance().loadAd(context);
    }

    /**
     * Both load listeners forward to the same notify methods, so a waiting listener can tell which
     * cache answered only from the arguments.
     */
    private static IAdLoadListener mSpecialAdLoadListener = new IAdLoadListener() {
        @Override
        public void onLoadSuccess(Context context, IAdObject adObject, String unitName, int weight) {
            notifyLoadSuccessListeners(context, adObject, unitName, weight);
        }

        @Override
        public void onLoadFailed(Context context, String unitName, String unitId, int errorCode, String errorMessage, String domain) {
            notifyLoadFailListeners(context, unitName, unitId, errorCode, errorMessage, domain);
        }
    };
    private static IAdLoadListener mNormalAdLoadListener = new IAdLoadListener() {
        @Override
        public void onLoadSuccess(Context context, IAdObject adObject, String unitName, int weight) {
            notifyLoadSuccessListeners(context, adObject, unitName, weight);
        }

        @Override
        public void onLoadFailed(Context context, String unitName, String unitId, int errorCode, String errorMessage, String domain) {
            notifyLoadFailListeners(context, unitName, unitId, errorCode, errorMessage, domain);
        }
    };

    public static void showAnyAd(Activity activity, final String adScenes, final IAdShowListener listener) {
        // The attempt is reported before any gate runs, so every call is counted as a request even
        // when it is rejected.
        AdActionReport.reportAdShow(activity.getApplicationContext(), adScenes, "interstitial");
        // Only the first failing check is reported, and nothing is loaded after a rejection.
        if (!isAdShowTime()) {
            reportAdShowLimit(activity.getApplicationContext(), adScenes, "The interval has not expired", getAdShowTime(), 10001);
            return;
        }
        // 快速点击的次数限制校验
        if (isFastClickAdUpToLimit()) {
            reportAdShowLimit(activity.getApplicationContext(), adScenes, "Fast click limit count: ", getFastClickAdCount(), 10004);
            return;
        }
        // 广告的单日显示次数限制校验
        if (getTodayAdShowCount() >= TelsavioAdInit.sAdShowLimit) {
            reportAdShowLimit(activity.getApplicationContext(), adScenes, "Show over limit count: ", getTodayAdShowCount(), 10003);
            return;
        }
        // 广告的单日点击次数限制校验
        if (getTodayAdClickCount() > TelsavioAdInit.sAdClickLimit) {
            reportAdShowLimit(activity.getApplicationContext(), adScenes, "Click over limit count: ", getTodayAdClickCount(), 10002);
            return;
        }
        // The special cache is tried first whatever the connection state; only the load path
        // consults ConnectState.
        if (isSpecialAdAvailable(activity)) {
            showSpecialCacheAd(activity, adScenes, listener);
            mLastRequestShowTime = System.currentTimeMillis();
        } else if (isNormalAdAvailable(activity)) {
            showNormalCacheAd(activity, adScenes, listener);
            mLastRequestShowTime = System.currentTimeMillis();
        } else {
            AdActionReport.reportShowAdNotCache(activity.getApplicationContext(), "interstitial", adScenes, "no cache", 10004);
            // Nothing is shown on this call. loadAd rechecks isAdAvailableWithLimit and picks the
            // cache to fill from the connection state.
            loadAd(activity, adScenes);
        }
    }

    /**
     * Runs the same gates and reports as showAnyAd, but only the special cache is consulted.
     */
    public static void showSpecialAd(Activity activity, final String adScenes, final IAdShowListener listener) {
        AdActionReport.reportAdShow(activity.getApplicationContext(), adScenes, "interstitial");
        if (!isAdShowTime()) {
            reportAdShowLimit(activity.getApplicationContext(), adScenes, "The interval has not expired", getAdShowTime(), 10001);
            return;
        }
        // 快速点击的次数限制校验
        if (isFastClickAdUpToLimit()) {
            reportAdShowLimit(activity.getApplicationContext(), adScenes, "Fast click limit count: ", getFastClickAdCount(), 10004);
            return;
        }
        // 广告的单日显示次数限制校验
        if (getTodayAdShowCount() >= TelsavioAdInit.sAdShowLimit) {
            reportAdShowLimit(activity.getApplicationContext(), adScenes, "Show over limit count: ", getTodayAdShowCount(), 10003);
            return;
        }
        // 广告的单日点击次数限制校验
        if (getTodayAdClickCount() > TelsavioAdInit.sAdClickLimit) {
            reportAdShowLimit(activity.getApplicationContext(), adScenes, "Click over limit count: ", getTodayAdClickCount(), 10002);
            return;
        }
        if (isSpecialAdAvailable(activity)) {
            showSpecialCacheAd(activity, adScenes, listener);
            mLastRequestShowTime = System.currentTimeMillis();
        } else {
            AdActionReport.reportShowAdNotCache(activity.getApplicationContext(), "interstitial", adScenes, "no cache", 10004);
            // Calls loadSpecialAd directly, so only its 3-second throttle applies; the daily
            // limits and connection check in loadAd are not consulted here.
            loadSpecialAd(activity, adScenes);
        }
    }

    /**
     * Wraps the caller's listener. The listener may be null, and then only the bookkeeping runs.
     */
    private static void showSpecialCacheAd(Activity activity, final String adScenes, final IAdShowListener listener) {
        AdSpecialFullManager.getInstance().show(activity, adScenes, new IAdShowListener() {
            @Override
            public void onShow(String adCacheId, String adPlatformType, String adUnitId) {
                // Set when the ad actually shows rather than when it is requested, so the 5-second
                // interval runs from the moment the ad appeared.
                mLastShowtime = System.currentTimeMillis();
                markFullscreenAdShown(listener, adCacheId, adPlatformType, adUnitId, adScenes);
                // Adds one to today's stored show count, which the daily show gate compares with
                // sAdShowLimit.
                updateTodayAdShowCount();

                HotSplashManager.toggleInterstitialShowStatus(true);
                HotSplashManager.setAdShowListener(listener, adCacheId, adPlatformType, adUnitId, adScenes);

                if (listener != null) {
                    listener.onShow(adCacheId, adPlatformType, adUnitId);
                }
            }

            @Override
            public void onDismiss(String adCacheId, String adPlatformType, String adUnitId) {
                // Resets what onShow set in HotSplashManager before the caller's onDismiss runs.
                markFullscreenAdDismissed();
                HotSplashManager.toggleInterstitialShowStatus(false);
                if (listener != null) {
                    listener.onDismiss(adCacheId, adPlatformType, adUnitId);
                }
            }

            @Override
            public void onClick(String adCacheId, String adPlatformType, String adUnitId) {
                // Each click raises the daily click count and feeds the fast-click tracker, and
                // either can block later shows.
                updateTodayAdClickCount();
                if (listener != null) {
                    listener.onClick(adCacheId, adPlatformType, adUnitId);
                }
            }

            @Override
            public void onAdRevenuePaid(String adCacheId, String adPlatformType, String adUnitId, long valueMicros, int precisionType, String currencyCode) {
                if (listener != null) {
                    listener.onAdRevenuePaid(adCacheId, adPlatformType, adUnitId, valueMicros, precisionType, currencyCode);
                }
            }
        });
    }

    /**
     * Same as showSpecialCacheAd but for AdNormalFullManager, with identical bookkeeping in every
     * callback; any change to one wrapper belongs in both.
     */
    private static void showNormalCacheAd(Activity activity, final String adScenes, final IAdShowListener listener) {
        AdNormalFullManager.getInstance().show(activity, adScenes, new IAdShowListener() {
            @Override
            public void onShow(String adCacheId, String adPlatformType, String adUnitId) {
                mLastShowtime = System.currentTimeMillis();
                markFullscreenAdShown(listener, adCacheId, adPlatformType, adUnitId, adScenes);
                updateTodayAdShowCount();

                HotSplashManager.toggleInterstitialShowStatus(true);
                HotSplashManager.setAdShowListener(listener, adCacheId, adPlatformType, adUnitId, adScenes);

                if (listener != null) {
                    listener.onShow(adCacheId, adPlatformType, adUnitId);
                }
            }

            @Override
            public void onDismiss(String adCacheId, String adPlatformType, String adUnitId) {
                markFullscreenAdDismissed();
                HotSplashManager.toggleInterstitialShowStatus(false);
                if (listener != null) {
                    listener.onDismiss(adCacheId, adPlatformType, adUnitId);
                }
            }

            @Override
            public void onClick(String adCacheId, String adPlatformType, String adUnitId) {
                updateTodayAdClickCount();
                if (listener != null) {
                    listener.onClick(adCacheId, adPlatformType, adUnitId);
                }
            }

            @Override
            public void onAdRevenuePaid(String adCacheId, String adPlatformType, String adUnitId, long valueMicros, int precisionType, String currencyCode) {
                if (listener != null) {
                    listener.onAdRevenuePaid(adCacheId, adPlatformType, adUnitId, valueMicros, precisionType, currencyCode);
                }
            }
        });
    }

    /**
     * Returns true if any of three sources has an ad: the special cache, the normal cache or
     * InterstitialAdExpiredManager. showAnyAd does not check the third, so this can be true while
     * showAnyAd finds nothing and loads instead.
     */
    public static boolean adCacheAvailable(Context context) {
        if (isSpecialAdAvailable(context)) {
            return true;
        }
        if (isNormalAdAvailable(context)) {
            return true;
        }
        if (isAdExpiredCacheAvailable(context)) {
            return true;
        }
        return false;
    }

    public static boolean isSpecialAdAvailable(Context context) {
        return AdSpecialFullManager.getInstance().isAdAvailable(context);
    }

    public static boolean isAdShowTime() {
        // True once at least SHOW_AD_DURATION ms have passed. With mLastShowtime at 0 the
        // difference is the whole epoch time, so the first show is never blocked.
        return (System.currentTimeMillis() - mLastShowtime) >= SHOW_AD_DURATION;
    }

    public static int getAdShowTime() {
        long sinceLastShowMs = (System.currentTimeMillis() - mLastShowtime);
        // Above 10,000,000 ms the result is pinned to 9999, which also keeps the int cast in
        // range; with mLastShowtime at 0 this branch always applies. Example: 3,200 ms ago gives
        // 3, and exactly 10,000,000 ms gives 10000.
        if (sinceLastShowMs > 10 * 1000 * 1000) {
            return 9999;
        } else {
            return (int) (sinceLastShowMs / (1000));
        }
    }

    public static boolean isNormalAdAvailable(Context context) {
        return AdNormalFullManager.getInstance().isAdAvailable(context);
    }

    public static boolean isAdExpiredCacheAvailable(Context context) {
        return InterstitialAdExpiredManager.getInstance().isAdAvailable(context);
    }

    static void notifyLoadSuccessListeners(Context context, IAdObject adObject, String unitName, int weight) {
        if (mAdLoadListeners == null || mAdLoadListeners.isEmpty()) {
            return;
        }
        // Each listener is called once and then removed through the iterator, which makes
        // registrations one-shot and avoids the ConcurrentModificationException a direct list
        // removal would raise during iteration.
        Iterator<IAdLoadListener> iterator = mAdLoadListeners.iterator();
        while (iterator.hasNext()) {
            IAdLoadListener listener = iterator.next();
            listener.onLoadSuccess(context, adObject, unitName, weight);
            iterator.remove();
        }
    }

    static void notifyLoadFailListeners(Context context, String unitName, String unitId,
                                        int errorCode, String errorMessage, String domain) {
        if (mAdLoadListeners == null || mAdLoadListeners.isEmpty()) {
            return;
        }
        // Failure drains the list the same way success does, so a listener has to register again
        // to hear about the next load.
        Iterator<IAdLoadListener> iterator = mAdLoadListeners.iterator();
        while (iterator.hasNext()) {
            IAdLoadListener listener = iterator.next();
            listener.onLoadFailed(context, unitName, unitId, errorCode, errorMessage, domain);
            iterator.remove();
        }
    }

}
