/*
 * Detects foreground and background switches by counting started activities through one static
 * ActivityLifecycleCallbacks instance. register stores the listener and attaches the callbacks to
 * the Application. The count going from 0 to 1 calls onFront with the activity just started, and
 * the count reaching 0 in onActivityStopped calls onBack. The listener is static, so a later
 * register replaces it. Each start also records whether the started activity is the Google Mobile
 * Ads AdActivity.
 */
package com.telsavio.telsavio.helper;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.google.android.gms.ads.AdActivity;

/**
 * 监听应用前后台切换状态
 */
public abstract class ClickAdAppFrontBackListener {

    private static OnAppStatusListener mOnAppStatusListener;

    public interface OnAppStatusListener {
        void onFront(Activity activity);

        void onBack();
    }

    public static void register(Application application, OnAppStatusListener listener) {
        mOnAppStatusListener = listener;
        application.registerActivityLifecycleCallbacks(activityLifecycleCallbacks);
    }

    /**
     * Detaches the callbacks but keeps the stored listener and the current start count, both of
     * which carry over to a later register.
     */
    public static void unRegister(Application application) {
        application.unregisterActivityLifecycleCallbacks(activityLifecycleCallbacks);
    }

    private static Application.ActivityLifecycleCallbacks activityLifecycleCallbacks = new Application.ActivityLifecycleCallbacks() {
        // Lives inside the static callbacks object, so its value persists across unRegister and
        // register cycles.
        private int activityStartCount = 0;

        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

        }

        @Override
        public void onActivityStarted(Activity activity) {
            activityStartCount++;
            //第一个页面启动时视为切到前台
            if (activityStartCount == 1) {
                if (null != mOnAppStatusListener) {
                    mOnAppStatusListener.onFront(activity);
                }
            }
            //记录当前启动的页面是否为Admob广告页面
            if (activity instanceof AdActivity) {
                // Overwritten on every start, so it reflects only the most recently started
                // activity, not whether an ad is still on screen.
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
            // Keeps the count from going negative when a stop has no matching start, e.g. if the
            // callbacks were attached after an activity had started; a stop at count 0 still
            // reaches the check below and fires onBack.
            if (activityStartCount > 0) {
                activityStartCount--;
            }
            //所有页面都已停止时视为切到后台
            if (activityStartCount == 0) {
                if (null != mOnAppStatusListener) {
                    mOnAppStatusListener.onBack();
                }
            }
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

        }

        @Override
        public void onActivityDestroyed(Activity activity) {

        }
    };

    private static boolean isAdmobAdShow;

}
