/*
 * Sends events to Firebase Analytics and AppsFlyer, and both methods do nothing when
 * TelsavioAdSdk.isAdAvailable() is false.
 */
package com.telsavio.telsavio.ad.report;

import android.content.Context;
import android.os.Bundle;

import com.appsflyer.AppsFlyerLib;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.telsavio.telsavio.TelsavioAdSdk;

import java.util.Map;

public abstract class TelsavioReportUtils {

    public static boolean  AD_LOG_EVENT_AVAILABLE ;
    /**
     * 通过 Firebase 上报事件
     */
    public static void report(Context context, String eventName, Bundle bundle) {

        // AD_LOG_EVENT_AVAILABLE defaults to false, so Firebase events are dropped until it is set
        // to true. A null context is also skipped.
        if(!AD_LOG_EVENT_AVAILABLE || context == null|| !TelsavioAdSdk.isAdAvailable())return;
        FirebaseAnalytics.getInstance(context.getApplicationContext()).logEvent(eventName, bundle);
    }

    /**
     * 通过 Appsflyer 上报事件
     */
    public static void reportUacActionToAf(Context context, String eventName, Map<String, Object> eventValues) {
        if(!TelsavioAdSdk.isAdAvailable()) return;
        // AppsFlyer failures are printed and swallowed, so callers never see them.
        try {
            AppsFlyerLib.getInstance().logEvent(context.getApplicationContext(), eventName, eventValues);
        } catch (Throwable ex) {
            ex.printStackTrace();
        }
    }


}
