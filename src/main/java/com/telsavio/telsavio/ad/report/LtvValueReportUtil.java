/*
 * Reports each ad impression's value to Firebase and keeps running totals in TelsavioCacheStorage,
 * so that threshold events can be raised later. reportLtvValue builds the event bundle with
 * getLtvBundle, logs "ud_ad_impression", then passes the same micros value to reportValue.
 * reportValue raises "uac_advalue" once the carried value reaches a 0.1 USD step.
 * reportInterstitialValue sums interstitial values and reports them every fifth call. All stored
 * amounts stay in micros; they become dollars only in the outgoing bundles.
 */
package com.telsavio.telsavio.ad.report;

import android.content.Context;
import android.os.Bundle;

import com.google.android.gms.ads.ResponseInfo;
import com.telsavio.telsavio.cache.TelsavioCacheConstants;
import com.telsavio.telsavio.cache.TelsavioCacheStorage;
import com.telsavio.telsavio.util.DeviceUtil;

public abstract class LtvValueReportUtil {

    /**
     * CURRENT keys hold the amount not yet reported, carried between calls; TOTAL keys hold the
     * lifetime sum. VALUE_CNT counts emitted "uac_advalue" events, and INTERSTITIAL_TIMES counts
     * calls since the last batch.
     */
    final static String KEY_AD_CURRENT_VALUE = TelsavioCacheConstants.KEY_SPACE_SP_AD + "app_ad_current_value";
    final static String KEY_AD_VALUE_CNT = TelsavioCacheConstants.KEY_SPACE_SP_AD + "app_ad_value_count";
    final static String KEY_AD_TOTAL_VALUE = TelsavioCacheConstants.KEY_SPACE_SP_AD + "app_ad_total_value";
    final static String KEY_INTERSTITIAL_TIMES = TelsavioCacheConstants.KEY_SPACE_SP_AD + "app_interstitial_times";
    final static String KEY_INTERSTITIAL_CURRENT_VALUE = TelsavioCacheConstants.KEY_SPACE_SP_AD + "app_interstitial_current_value";
    final static String KEY_INTERSTITIAL_TOTAL_VALUE = TelsavioCacheConstants.KEY_SPACE_SP_AD + "app_interstitial_total_value";

    public static void reportLtvValue(Context context,
                                      String adId,
                                      String adScenes,
                                      String unitName,
                                      String unitId,
                                      long value,
                                      String adFormat,
                                      int precision,
                                      ResponseInfo responseInfo,
                                      String adSource) {
        Bundle bundle = getLtvBundle(context,
                adId,
                adScenes,
                unitName,
                unitId,
                value,
                adFormat,
                precision,
                responseInfo,
                adSource);
        // The impression is logged before the value is added to the running totals, so a threshold
        // event from reportValue always follows its impression.
        TelsavioReportUtils.report(context, "ud_ad_impression", bundle);
        reportValue(context, value);
    }

    public static Bundle getLtvBundle(Context context,
                                      String adId,
                                      String adScenes,
                                      String unitName,
                                      String unitId,
                                      long value,
                                      String adFormat,
                                      int precision,
                                      ResponseInfo responseInfo,
                                      String adSource) {
        Bundle bundle = new Bundle();
        bundle.putString("ad_id", adId);
        bundle.putString("ad_platform", "telsavio");
        bundle.putString("ad_scenes", adScenes);
        // The adapter class name is added only when AdMob response info is given.
        if (responseInfo != null) {
            bundle.putString("ad_adapter", responseInfo.getMediationAdapterClassName());
        }
        bundle.putString("ad_source", adSource);
        bundle.putString("precision", String.valueOf(precision));
        bundle.putString("ad_format", adFormat);
        bundle.putString("ad_unit_name", unitName);
        bundle.putString("ad_unit_id", unitId);
        bundle.putString("currency", "USD");
        // Converts micros to dollars; for example, 1,234,000 becomes 1.234.
        bundle.putDouble("value", ((double) value / 1000000));
        bundle.putString("ad_country", DeviceUtil.getMcc(context));
        // Adds attribution fields and then connection-state fields to the finished bundle.
        BaseAdReportUtil.initBaseInfo(bundle);
        BaseAdReportUtil.initVeeConnStateInfo(bundle);
        return bundle;
    }

    public static void reportValue(Context context, long value) {
        // 100,000 micros is one 0.1 USD step.
        int unit = 100000;
        long currentValue = TelsavioCacheStorage.getLong(KEY_AD_CURRENT_VALUE, 0) + value;
        long totalValue = TelsavioCacheStorage.getLong(KEY_AD_TOTAL_VALUE, 0) + value;
        TelsavioCacheStorage.asyPut(KEY_AD_TOTAL_VALUE, totalValue);
        // For example, a stored 30,000 plus a value of 250,000 gives 280,000, which is two steps.
        // The event reports 0.2 and the remaining 80,000 is kept for next time.
        int intUnit = (int) (currentValue / unit);
        if (intUnit >= 1) {
            // cnt is 1 on the first threshold event and is stored only when an event is sent.
            int cnt = TelsavioCacheStorage.getInt(KEY_AD_VALUE_CNT, 0) + 1;
            Bundle args = new Bundle();
            args.putDouble("value", intUnit * 0.1);
            args.putInt("cnt", cnt);
            args.putString("currency", "USD");
            args.putDouble("total_value", totalValue / 1E06);
            args.putString("ad_country", DeviceUtil.getMcc(context));
            TelsavioReportUtils.report(context, "uac_advalue", args);
            TelsavioCacheStorage.asyPut(KEY_AD_CURRENT_VALUE, currentValue - (intUnit * unit));
            TelsavioCacheStorage.asyPut(KEY_AD_VALUE_CNT, cnt);
        } else {
            TelsavioCacheStorage.asyPut(KEY_AD_CURRENT_VALUE, currentValue);
        }
    }

    public static void reportInterstitialValue(Context context, long value) {
        int times = TelsavioCacheStorage.getInt(KEY_INTERSTITIAL_TIMES, 0) + 1;
        long currentValue = TelsavioCacheStorage.getLong(KEY_INTERSTITIAL_CURRENT_VALUE, 0) + value;
        long totalValue = TelsavioCacheStorage.getLong(KEY_INTERSTITIAL_TOTAL_VALUE, 0) + value;
        TelsavioCacheStorage.asyPut(KEY_INTERSTITIAL_TOTAL_VALUE, totalValue);
        double dValue = currentValue / 1E06;
        int timesLimit = 5;
        // On the fifth call, the sum of the five values is reported, and both the sum and the
        // counter are reset to zero. On calls one to four, they are only stored. The total is
        // updated on every call.
        if (times == timesLimit) {
            Bundle args = new Bundle();
            args.putDouble("value", dValue);
            args.putString("currency", "USD");
            args.putDouble("total_value", totalValue / 1E06);
            args.putString("ad_country", DeviceUtil.getMcc(context));
            TelsavioReportUtils.report(context, "uac_interstitial_value", args);
            TelsavioCacheStorage.asyPut(KEY_INTERSTITIAL_CURRENT_VALUE, 0);
            TelsavioCacheStorage.asyPut(KEY_INTERSTITIAL_TIMES, 0);
        } else {
            TelsavioCacheStorage.asyPut(KEY_INTERSTITIAL_CURRENT_VALUE, currentValue);
            TelsavioCacheStorage.asyPut(KEY_INTERSTITIAL_TIMES, times);
        }
    }

    public static String mLastAuctionId = "";

}
