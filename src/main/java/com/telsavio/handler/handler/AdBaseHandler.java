/*
 * Shared gatekeeping for full-screen ads, built from three sources: daily show and click counters
 * kept in TelsavioCacheStorage, an in-memory fast-click counter, and the connection flag from
 * ConnectState. Each counter is stored with a timestamp and reads back as zero once that timestamp
 * is no longer today, so it resets by day with no scheduled job. Show and dismiss events flip
 * flags in HotSplashManager through markFullscreenAdShown and markFullscreenAdDismissed.
 */
package com.telsavio.handler.handler;

import android.content.Context;

import com.telsavio.handler.ConnectState;
import com.telsavio.handler.TelsavioAdInit;
import com.telsavio.handler.hotsplash.HotSplashManager;
import com.telsavio.telsavio.ad.report.AdActionReport;
import com.telsavio.telsavio.cache.TelsavioCacheConstants;
import com.telsavio.telsavio.cache.TelsavioCacheStorage;
import com.telsavio.telsavio.listener.IAdShowListener;
import com.telsavio.telsavio.util.DateJudgeUtil;

public abstract class AdBaseHandler {

    /**
     * Minimum gap in milliseconds (5000) between interstitial shows, compared against in
     * AdInterstitialHandler.isAdShowTime; it is public and mutable.
     */
    public static long SHOW_AD_DURATION = 5 * 1000;

    /**
     * When false, AdInterstitialHandler.loadNormalAd returns without loading.
     */
    public static boolean canLoadNormalAdConf = true;

    /**
     * Fast-click state lives only in memory, so it starts over in a new process. The initial -1
     * makes the first click look like a gap of more than a second.
     */
    private static int mLastAdFastClickCount = 0;
    private static long mLastAdFastClickTs = -1;

    /**
     * Master switch for the fast-click cap: while it is false, isFastClickAdUpToLimit returns
     * false whatever the count.
     */
    public static boolean openFastClickAdUpToLimit = false;

    public static void setOpenFastClickAdUpToLimit(boolean openFastClickAdUpToLimit) {
        AdBaseHandler.openFastClickAdUpToLimit = openFastClickAdUpToLimit;
    }

    public static void markFullscreenAdShown(final IAdShowListener listener, String adCacheId, String adPlatformType, String adUnitId, String adScenes) {
        HotSplashManager.setDidShowFullscreenAds(true);
        HotSplashManager.setAdShowListener(listener, adCacheId, adPlatformType, adUnitId, adScenes);
    }

    public static void markFullscreenAdDismissed() {
        HotSplashManager.setDidShowFullscreenAds(false);
        HotSplashManager.removeAdShowListener();
    }

    /**
     * Returns the stored count only if the last show was today. A missing timestamp (-1) or one
     * from an earlier day yields 0.
     */
    public static int getTodayAdShowCount() {
        long lastShowTime = TelsavioCacheStorage.getLong("sp_key_common_ad_cache_last_show_time", -1);
        if (lastShowTime != -1 && DateJudgeUtil.theTimeIsToday(lastShowTime)) {
            return TelsavioCacheStorage.getInt("sp_key_common_ad_cache_show_count", 0);
        }
        return 0;
    }

    public static void updateTodayAdShowCount() {
        // Reads today's count before the timestamp is overwritten; swapping the two lines would
        // make yesterday's total look current. Example: a stored 4 from yesterday gives 0 + 1 = 1.
        TelsavioCacheStorage.put("sp_key_common_ad_cache_show_count", getTodayAdShowCount() + 1);
        TelsavioCacheStorage.put("sp_key_common_ad_cache_last_show_time", System.currentTimeMillis());
    }

    public static int getTodayAdClickCount() {
        long lastClickTime = TelsavioCacheStorage.getLong("sp_key_common_ad_cache_last_click_ts", -1);
        if (lastClickTime != -1 && DateJudgeUtil.theTimeIsToday(lastClickTime)) {
            return TelsavioCacheStorage.getInt("sp_key_common_ad_cache_click_count", 0);
        }
        return 0;
    }

    public static void updateTodayAdClickCount() {
        // Every recorded ad click also feeds the fast-click tracker before the daily click count
        // is bumped.
        updateTodayFastClickCount();
        TelsavioCacheStorage.put("sp_key_common_ad_cache_click_count", getTodayAdClickCount() + 1);
        TelsavioCacheStorage.put("sp_key_common_ad_cache_last_click_ts", System.currentTimeMillis());
    }

    /**
     * A cap of N allows N shows; the click check uses '>', so it allows N + 1 clicks before this
     * returns false.
     */
    public static boolean isAdAvailableWithLimit() {
        if (isFastClickAdUpToLimit()) {
            return false;
        }
        if (getTodayAdShowCount() >= TelsavioAdInit.sAdShowLimit) {
            return false;
        }
        if (getTodayAdClickCount() > TelsavioAdInit.sAdClickLimit) {
            return false;
        }
        return true;
    }

    /**
     * Tracks bursts of clicks less than a second apart. Example with sAdFastClickLimit 3: clicks
     * 400 ms apart move the count 0, 1, 2, 3. A click after a longer pause then finds 3 is not
     * below 3, so the unusual_action flag is stored and the count stays at 3. The next quick click
     * makes it 4.
     */
    public static void updateTodayFastClickCount() {
        long curTs = System.currentTimeMillis();
        if (curTs - mLastAdFastClickTs > 1000) {
            // 如果连续点击间隔时间大于1秒
            // 则记录的快速点击次数还未超过限制的话,重置为0
            // 否则记录此异常行为
            if (mLastAdFastClickCount < TelsavioAdInit.sAdFastClickLimit) {
                mLastAdFastClickCount = 0;
            } else {
                TelsavioCacheStorage.put(TelsavioCacheConstants.KEY_SPACE_SP_AD + "unusual_action", true);
            }
        } else {
            // 如果连续点击间隔时间小于1秒
            // 则记录的快速点击次数增加1
            mLastAdFastClickCount++;
        }
        mLastAdFastClickTs = curTs;
    }

    public static boolean isFastClickAdUpToLimit() {
        if (!openFastClickAdUpToLimit) {
            return false;
        }
        // The test is strictly greater, so with a limit of 3 the cap trips at a count of 4, which
        // takes five clicks each within a second of the previous one.
        if (getFastClickAdCount() > TelsavioAdInit.sAdFastClickLimit) {
            return true;
        }
        return false;
    }

    public static int getFastClickAdCount() {
        return mLastAdFastClickCount;
    }

    /**
     * Special-region loading is allowed exactly when ConnectState reports the service as
     * connected.
     */
    public static boolean canLoadAdsInSpecialRegion() {
        return isServiceConnected();
    }

    public static boolean isServiceConnected() {
        return ConnectState.isServiceConnected();
    }

    public static void reportAdShowLimit(Context context, String adScenes, String reason, Object value, int errCode) {
        // Reason and value are joined with no separator, so "Show over limit count: " with 6
        // becomes "Show over limit count: 6". The ad type sent is always interstitial.
        AdActionReport.reportShowAdLimit(context.getApplicationContext(), "interstitial", adScenes, reason + value, errCode);
    }

}
