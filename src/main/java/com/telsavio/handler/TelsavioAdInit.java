package com.telsavio.handler;

/**
 * Settings of the ad handlers, given by the app at start: the hot splash page and the daily and
 * fast-click limits that AdBaseHandler applies.
 */
public abstract class TelsavioAdInit {

    /**
     * Interstitial shows and ad clicks allowed per day (AdBaseHandler refuses once a count is
     * over them), and clicks less than a second apart allowed in a row.
     */
    public static int sAdShowLimit = Integer.MAX_VALUE;
    /**
     * These stay at MAX_VALUE until initAdShowClickLimitCount runs, so by default nothing is
     * limited.
     */
    public static int sAdClickLimit = Integer.MAX_VALUE;
    /**
     * No method here sets this one, so it stays MAX_VALUE unless assigned directly.
     */
    public static int sAdFastClickLimit = Integer.MAX_VALUE;

    /**
     * The hot splash page: how long it shows at least before its ad (ms), how long it waits for
     * an ad at most (s), its background colour, layout, app name and loading messages.
     */
    public static long sHotSplashShowTimeMs;
    /**
     * In seconds, unlike sHotSplashShowTimeMs; the splash page multiplies it by 1000.
     */
    public static int sHotSplashMaxWaitSec;
    public static int sHotSplashBgColorRes;
    public static int sHotSplashLayoutRes;
    public static String sHotSplashAppName;
    /**
     * Must hold at least one message, since the splash page picks one at random.
     */
    public static String[] sHotSplashLoadingMsgs;

    /**
     * dialogLayoutRes, the app's VPN-running hint dialog, is not shown by the splash page.
     */
    public static void initHot(long showTimeMs, int maxWaitSec, int bgColorRes, int layoutRes, int dialogLayoutRes,
                               String appName, String[] loadingMsgs) {
        sHotSplashShowTimeMs = showTimeMs;
        sHotSplashMaxWaitSec = maxWaitSec;
        sHotSplashBgColorRes = bgColorRes;
        sHotSplashLayoutRes = layoutRes;
        sHotSplashAppName = appName;
        sHotSplashLoadingMsgs = loadingMsgs;
    }

    public static void initAdShowClickLimitCount(int showLimit, int clickLimit) {
        sAdShowLimit = showLimit;
        sAdClickLimit = clickLimit;
    }
}
