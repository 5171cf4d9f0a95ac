/*
 * Tracks whether the app is in the foreground by counting started activities. It calls the
 * registered listener's onFront on the first start and onBack when the count falls to zero. It
 * also notes whether the most recently started activity is an AdMob AdActivity. When the app goes
 * to the background while HotSplashManager reports an interstitial on screen, it reports one click
 * through HotSplashManager's listener before onBack.
 */
package com.telsavio.handler.hotsplash;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.google.android.gms.ads.AdActivity;
import com.telsavio.handler.base.AdClickBean;

public abstract class AppFrontBackHelper {

    /**
     * A listener interface to listen for the change of application status.
     */
    public interface OnAppStatusListener {
        /**
         * It will be called after application enter foreground.
         */
        void onFront(Activity activity);

        /**
         * It will be called after application enter background.
         */
        void onBack();
    }

    /**
     * True when the most recently started activity was an AdActivity; each start overwrites it.
     */
    private static boolean isAdmobAdShow;
    private static OnAppStatusListener mOnAppStatusListener;

    /**
     * Register activity lifecycle callback to monitor the status of application.
     *
     * @param application application
     * @param listener    listener
     */
    public static void register(Application application, OnAppStatusListener listener) {
        mOnAppStatusListener = listener;
        application.registerActivityLifecycleCallbacks(activityLifecycleCallbacks);
    }

    private static Application.ActivityLifecycleCallbacks activityLifecycleCallbacks = new Application.ActivityLifecycleCallbacks() {
        // Number of started but not yet stopped activities across the app: a change from 0 to 1
        // means foreground, and from 1 to 0 means background.
        private int activityStartCount = 0;

        @Override
        public void onActivityCreated(Activity activity, Bundle bundle) {
        }

        @Override
        public void onActivityStarted(Activity activity) {
            activityStartCount++;
            if (activityStartCount == 1) { // 判断是否切换到前台
                if (mOnAppStatusListener != null) {
                    mOnAppStatusListener.onFront(activity);
                }
            }

            if (activity instanceof AdActivity) {
                isAdmobAdShow = true;
            } else {
                isAdmobAdShow = false;
            }
        }

        @Override
        public void onActivityResumed(Activity activity) {
        }

        @Override
        public void onActivityPaused(Activity activity) {
        }

        @Override
        public void onActivityStopped(Activity activity) {
            activityStartCount--;
            if (activityStartCount == 0) { // activityStartCount == 0 判断是否切换到后台

                // Leaving the app from an AdMob interstitial counts as a click. The done flag is
                // set before onClick, so later background moves for the same interstitial do not
                // report again.
                if (isAdmobInterstitialNeedReportClick()) {
                    // getAdClickBean never returns null, so these fields can be read even when no
                    // ad details were stored.
                    AdClickBean clickBean = HotSplashManager.getAdClickBean();
                    HotSplashManager.updateInterstitialClickDone();
                    if (HotSplashManager.getAdShowListener() != null) {
                        HotSplashManager.getAdShowListener().onClick(clickBean.getAdCacheId(), clickBean.getAdPlatformType(), clickBean.getAdUnitId(), 0);
                    }
                }

                if (mOnAppStatusListener != null) {
                    mOnAppStatusListener.onBack();
                }
            }
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {

        }

        @Override
        public void onActivityDestroyed(Activity activity) {

        }
    };

    private static boolean isAdmobInterstitialNeedReportClick() {
        if (!HotSplashManager.isInterstitialAdShow()) {
            return false;
        }
        if (!isAdmobAdShow) {
            return false;
        }
        return !HotSplashManager.sHasReportInterstitialAdClick;
    }
}
