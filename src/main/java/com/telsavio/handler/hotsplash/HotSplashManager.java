/*
 * Holds app-wide static state for full-screen hot-start ads: whether an interstitial is showing
 * and whether its click was reported, the listener and ad details a click goes to, and when the
 * app was last left. tryShowHotSplash opens HotSplashPageActivity when no full-screen ad flag is
 * set and either test mode is on or enough time has passed since the stored leave timestamp.
 */
package com.telsavio.handler.hotsplash;

import androidx.appcompat.app.AppCompatActivity;

import com.telsavio.handler.base.AdClickBean;
import com.telsavio.telsavio.cache.TelsavioCacheStorage;
import com.telsavio.telsavio.listener.IAdShowListener;

public abstract class HotSplashManager {

    public static boolean isTestMode = false; // 测试模式：跳过时间间隔判断，每次都弹出热启动全屏页

    private static boolean sDidShowFullscreenAds = false;
    private static boolean sInterstitialAdShowStatus = false;
    public static boolean sHasReportInterstitialAdClick = false;
    private static long sInterstitialAdShowTimeTs = 0;
    private static AdClickBean adClickBean;
    private static IAdShowListener sAdShowListener;
    private static long sHotSplashTimeIntervalInMs = 0;

    public static void toggleInterstitialShowStatus(boolean show) {
        sInterstitialAdShowStatus = show;
        if(show) {
            sInterstitialAdShowTimeTs = System.currentTimeMillis();
        } else {
            sInterstitialAdShowTimeTs = 0;
        }
        // Each toggle, on or off, clears the click-reported flag, so each interstitial can have
        // one click reported by AppFrontBackHelper.
        sHasReportInterstitialAdClick = false;
    }

    public static void updateInterstitialClickDone() {
        sHasReportInterstitialAdClick = true;
    }

    public static boolean isInterstitialAdShow() {
        return sInterstitialAdShowStatus;
    }

    /**
     * Ad details are copied into one reused bean, so a later call replaces the earlier ad's
     * details.
     */
    public static void setAdShowListener(IAdShowListener listener, String adCacheId, String adPlatformType, String adUnitId, String adScenes) {
        if(adClickBean == null) {
            adClickBean = new AdClickBean();
        }
        adClickBean.setAdCacheId(adCacheId);
        adClickBean.setAdPlatformType(adPlatformType);
        adClickBean.setAdUnitId(adUnitId);
        adClickBean.setAdScenes(adScenes);

        sAdShowListener = listener;
    }

    public static IAdShowListener getAdShowListener() {
        return sAdShowListener;
    }

    public static void removeAdShowListener() {
        sAdShowListener = null;
    }

    public static AdClickBean getAdClickBean() {
        // Before any details are stored, this returns a fresh empty bean rather than null; that
        // bean is not kept.
        return adClickBean == null ? new AdClickBean() : adClickBean;
    }

    public static void setDidShowFullscreenAds(boolean didShow) {
        HotSplashManager.sDidShowFullscreenAds = didShow;
    }

    public static void saveLeaveAppTimestamp() {
        TelsavioCacheStorage.put("sp_key_app_leave_app_timestamp", System.currentTimeMillis());
    }

    public static void tryShowHotSplashWithAnyInter(AppCompatActivity activity, boolean needConfig, long delayMills) {
        // The two variants differ only in the mShowAdType value stored on HotSplashPageActivity
        // before the shared path.
        HotSplashPageActivity.mShowAdType = 1;
        tryShowHotSplash(activity, needConfig, delayMills);
    }

    public static void tryShowHotOpenSplash(AppCompatActivity activity, boolean needConfig, long delayMills) {
        HotSplashPageActivity.mShowAdType = 3;
        tryShowHotSplash(activity, needConfig, delayMills);
    }

    public static void tryShowHotSplash(AppCompatActivity activity, boolean needConfig, long delayMills) {
        // When sDidShowFullscreenAds is set, nothing is shown, whatever the time or test mode.
        if (!sDidShowFullscreenAds) {
            if(isTestMode) {
                // Test mode skips shouldShowHotSplash, so the leave timestamp is not updated
                // either.
                HotSplashPageActivity.showHotSplashPage(activity.getApplication(), needConfig, delayMills);
                return;
            }
            if(shouldShowHotSplash()) {
                HotSplashPageActivity.showHotSplashPage(activity.getApplication(), needConfig, delayMills);
            }
        }
    }

    public static boolean shouldShowHotSplash() {
        long lastTime = TelsavioCacheStorage.getLong("sp_key_app_leave_app_timestamp", 0L);
        // The stored time is replaced with now on every check, whether or not the splash shows, so
        // the next check measures from this one.
        saveLeaveAppTimestamp();
        //首次： 不出全屏热启动弹窗
        if (lastTime <= 0L) {
            return false;
        }
        long diffTime = System.currentTimeMillis() - lastTime;
        // With the default 5000 ms interval, a stored time of 100000 and now at 106000 give 6000 >
        // 5000, so the splash shows; a gap of exactly 5000 does not.
        return diffTime > getHotSplashTimeIntervalInMs();
    }

    public static long getHotSplashTimeIntervalInMs() {
        // 0 stands for unset, so setting the interval to 0 brings back the 5000 ms default.
        if(sHotSplashTimeIntervalInMs == 0) {
            sHotSplashTimeIntervalInMs = 5 * 1000;
        }
        return sHotSplashTimeIntervalInMs;
    }

    public static void setHotSplashTimeIntervalInMs(long interval) {
        sHotSplashTimeIntervalInMs = interval;
    }
}
