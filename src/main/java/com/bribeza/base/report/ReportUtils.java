/*
 * Publishes device, user and campaign attributes to Firebase Analytics and AppsFlyer. Firebase
 * values are set directly as user properties or logged as a campaign_details event. AppsFlyer
 * values go through setAppsFlyerAdditionalData, which merges each new map into one persisted map
 * and hands the full merged map to the SDK every time. In initChannelProperty campaign strings are
 * cut by a 35-character rule first, and the install source is looked up from the package manager
 * and then held in a static field.
 */
package com.bribeza.base.report;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import com.appsflyer.AppsFlyerLib;
import com.blankj.utilcode.util.AppUtils;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.bribeza.base.installl.bean.InstallInfoBean;
import com.bribeza.cache.storage.YoloCacheStorage;
import com.bribeza.base.util.DeviceUtil;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * @description 埋点上报的相关参数
 */
public abstract class ReportUtils {

    /**
     * Firebase properties are written only when isReportFirebase is true, but the AppsFlyer map is
     * merged on every call. The mcc value is named mcc in Firebase and ad_country for AppsFlyer,
     * and ud_first_open_time is the time of this call, so a later call overwrites it in both.
     */
    public static void initDeviceProperty(Context context, boolean isReportFirebase) {
        // Firebase 需要自己设置
        if (isReportFirebase) {
            FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(context);
            firebaseAnalytics.setUserProperty("did", DeviceUtil.getUniqueID(context));
            firebaseAnalytics.setUserProperty("mcc", DeviceUtil.getMcc(context));
            firebaseAnalytics.setUserProperty("mnc", DeviceUtil.getMnc(context));
            firebaseAnalytics.setUserProperty("lang", DeviceUtil.getOSRegionCodeLang(context));
            firebaseAnalytics.setUserProperty("cv", AppUtils.getAppVersionName());
            firebaseAnalytics.setUserProperty("ud_first_open_time", String.valueOf(System.currentTimeMillis()));
        }

        // AppsFlyer 需要用 AF 提供的 additional data
        Map<String, Object> map = new HashMap<>();
        map.put("did", DeviceUtil.getUniqueID(context));
        map.put("ad_country", DeviceUtil.getMcc(context));
        map.put("mnc", DeviceUtil.getMnc(context));
        map.put("lang", DeviceUtil.getOSRegionCodeLang(context));
        map.put("cv", AppUtils.getAppVersionName());
        map.put("ud_first_open_time", String.valueOf(System.currentTimeMillis()));
        setAppsFlyerAdditionalData(map);
    }

    public static void initUserIdProperty(Context context, String uid) {
        FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(context);
        // A null or empty uid makes no setUserId call at all.
        if (!TextUtils.isEmpty(uid)) {
            firebaseAnalytics.setUserId(uid);
        }
    }

    public static void initChannelProperty(Context context, InstallInfoBean installInfoBean) {
        FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(context);
        // A null bean sets nothing anywhere; otherwise the same eight truncated utm values go to
        // both SDKs, and AppsFlyer also gets install_source.
        if (installInfoBean != null) {
            firebaseAnalytics.setUserProperty("utm_source", getStringByLength(installInfoBean.getUtmSource()));
            firebaseAnalytics.setUserProperty("utm_campaign", getStringByLength(installInfoBean.getUtmCampaign()));
            firebaseAnalytics.setUserProperty("utm_campaign_name", getStringByLength(installInfoBean.getUtmCampaignName()));
            firebaseAnalytics.setUserProperty("utm_content", getStringByLength(installInfoBean.getUtmContent()));
            firebaseAnalytics.setUserProperty("utm_medium", getStringByLength(installInfoBean.getUtmMedium()));
            firebaseAnalytics.setUserProperty("utm_medium_name", getStringByLength(installInfoBean.getUtmMediumName()));
            firebaseAnalytics.setUserProperty("utm_creative_id", getStringByLength(installInfoBean.getUtmCreativeId()));
            firebaseAnalytics.setUserProperty("utm_creative_name", getStringByLength(installInfoBean.getUtmCreativeName()));

            Map<String, Object> map = new HashMap<>();
            map.put("utm_source", getStringByLength(installInfoBean.getUtmSource()));
            map.put("utm_campaign", getStringByLength(installInfoBean.getUtmCampaign()));
            map.put("utm_campaign_name", getStringByLength(installInfoBean.getUtmCampaignName()));
            map.put("utm_content", getStringByLength(installInfoBean.getUtmContent()));
            map.put("utm_medium", getStringByLength(installInfoBean.getUtmMedium()));
            map.put("utm_medium_name", getStringByLength(installInfoBean.getUtmMediumName()));
            map.put("utm_creative_id", getStringByLength(installInfoBean.getUtmCreativeId()));
            map.put("utm_creative_name", getStringByLength(installInfoBean.getUtmCreativeName()));
            map.put("install_source", getStringByLength(getInstallSource(context)));
            setAppsFlyerAdditionalData(map);
        }
    }

    /**
     * A blank value means not yet resolved, so lookups repeat until one yields a non-blank name.
     */
    private static String mInstallSource = "";

    public static String getInstallSource(Context context) {
        if (!mInstallSource.isBlank()) {
            return mInstallSource;
        }
        try {
            String appPackageName = context.getPackageName();
            // The installer name is read on every version, then on API 30 and up replaced by
            // getInstallSourceInfo's installing package; a null or blank result returns empty and
            // caches nothing.
            String source = context.getPackageManager().getInstallerPackageName(appPackageName);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                source = context
                        .getPackageManager()
                        .getInstallSourceInfo(appPackageName)
                        .getInstallingPackageName();
            }
            if (source != null && !source.isBlank()) {
                mInstallSource = source;
                return source;
            }
        } catch (Exception e) {
            // Any exception returns empty without caching, so the next call tries again.
            return "";
        }
        return "";
    }

    public static void setAppsFlyerAdditionalData(Map<String, Object> map) {
        // Stored entries are loaded first, defaulting to an empty map, so each call adds to
        // everything sent before rather than replacing it.
        Map<String, Object> additionalData = (Map<String, Object>) YoloCacheStorage.getData(KEY_APPSFLYER_ADDITIONAL, new HashMap<>(), Map.class);
        additionalData.putAll(map);
        // putAll lets a new null value overwrite a stored key and this loop then removes it, so
        // passing null for a key deletes it from both the SDK data and the saved map.
        Iterator<Map.Entry<String, Object>> iterator = additionalData.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<String, Object> entry = iterator.next();
            if (entry.getValue() == null) {
                iterator.remove();
            }
        }
        // The whole merged map, not just the new entries, is given to AppsFlyer and then saved
        // back.
        AppsFlyerLib.getInstance().setAdditionalData(additionalData);
        YoloCacheStorage.put(KEY_APPSFLYER_ADDITIONAL, additionalData);
    }

    private static String getStringByLength(String value) {
        // Null becomes empty; values longer than 35 characters keep their first 34, so a
        // 40-character campaign name is sent as 34 characters while one of 35 is unchanged.
        if (value == null) return "";
        return !TextUtils.isEmpty(value) && value.length() > 35 ? value.substring(0, 34) : value;
    }

    public static void reportFirebaseParams(Context context, String source, String medium, String campaign) {
        // When called from AppReportUtils the values are already cut to at most 98 characters; all
        // three are logged together as one campaign_details event.
        FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(context);
        Bundle bundle = new Bundle();
        bundle.putString("campaign", campaign);
        bundle.putString("medium", medium);
        bundle.putString("source", source);
        firebaseAnalytics.logEvent("campaign_details", bundle);
    }

    /**
     * Storage key under which setAppsFlyerAdditionalData keeps the merged AppsFlyer map.
     */
    public static String KEY_APPSFLYER_ADDITIONAL = "file_key_appsflyer_additional";
}
