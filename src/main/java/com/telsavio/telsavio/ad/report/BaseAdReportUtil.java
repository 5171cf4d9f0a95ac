/*
 * Turns AdMob paid events and ad parameter bundles into AppsFlyer events, and adds attribution and
 * connection fields to the bundles that Firebase reports use. Each AppsFlyer entry point first
 * calls initAfBaseInfo, which writes user_utm_* fields into the caller's Bundle. It then has
 * AdLTVReport turn that bundle into one callback string, which goes out as an "adaction" or
 * "adrevenue" event through TelsavioReportUtils. Revenue is converted from micros to US dollars by
 * dividing by 1,000,000. Attribution comes from the AdRequestManager install-info bean, falling
 * back to the Play referrer utm source.
 */
package com.telsavio.telsavio.ad.report;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.appsflyer.AFAdRevenueData;
import com.appsflyer.MediationNetwork;
import com.appsflyer.adrevenue.AppsFlyerAdRevenue;
import com.appsflyer.adrevenue.adnetworks.AppsFlyerAdNetworkEventType;
import com.google.android.gms.ads.AdValue;
import com.telsavio.telsavio.TelsavioAdSdk;
import com.telsavio.telsavio.constants.AdEventParamConstants;
import com.telsavio.telsavio.helper.VeeConnectStateInfoHelper;
import com.telsavio.telsavio.server.AdReportInstallInfoBean;
import com.telsavio.telsavio.server.AdRequestManager;
import com.telsavio.telsavio.util.DeviceUtil;

import java.util.Currency;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public abstract class BaseAdReportUtil{

    public static boolean  AD_REQUEST_LOG_EVENT_AVAILABLE ;

    /**
     * Only reaches AppsFlyer, because it just delegates to reportAdmobLTVToAf with the same
     * arguments.
     */
    public static void reportAdmobLTVToReferrerChannel(Context context, AdValue value, Bundle params){
        reportAdmobLTVToAf(context,value,params);
    }

    /**
     * Sends an "ad_view" event whose revenue is in dollars; for example, 2,500 micros becomes
     * 0.0025. The currency of Locale.US gives "USD".
     */
    public static void reportAdview(Context context, AdValue value){
        Map<String, Object> eventValue = new HashMap<>();
        eventValue.put("af_currency",  Currency.getInstance(Locale.US).getCurrencyCode());
        eventValue.put("af_revenue", value.getValueMicros() / 1E06);
        TelsavioReportUtils.reportUacActionToAf(context.getApplicationContext(),
                "ad_view",
                eventValue);
    }

    /**
     * Sends three AppsFlyer records for one paid event: "ad_view", "adrevenue" carrying the
     * callback string, and an AppsFlyerAdRevenue log carrying country, ad unit and ad type.
     */
    public static void reportAdmobLTVToAf(Context context, AdValue value, Bundle params) {
        initAfBaseInfo(params);
        reportAdview(context,value);
        // initAfBaseInfo has just written the attribution keys into params, so they are part of
        // this callback string; swapping the two calls would drop them.
        String callbackParams = AdLTVReport.INSTANCE.getCallBackParams(params);
        reportAdRevenueToAf(context,callbackParams);
        Map<String, Object> eventValue = new HashMap<>();
        eventValue.put("country", DeviceUtil.getMcc(context));
        eventValue.put("ad_unit",params.getString("ad_unit_id"));
        // params must hold "ad_format", because a missing key returns null and the equals call
        // would then throw. Any format other than these four leaves ad_type unset.
        if(params.getString("ad_format").equals("interstitial")){
            eventValue.put("ad_type",AppsFlyerAdNetworkEventType.INTERSTITIAL.toString());
        }else if(params.getString("ad_format").equals("banner")){
            eventValue.put("ad_type",AppsFlyerAdNetworkEventType.BANNER.toString());
        }else if(params.getString("ad_format").equals("native")){
            eventValue.put("ad_type",AppsFlyerAdNetworkEventType.NATIVE.toString());
        }else if(params.getString("ad_format").equals("rewarded")){
            eventValue.put("ad_type",AppsFlyerAdNetworkEventType.REWARDED.toString());
        }
        // A Throwable from building or logging the revenue data is printed and swallowed, so the
        // events already sent above are not affected.
        try {
            MediationNetwork mediationNetwork = MediationNetwork.GOOGLE_ADMOB;
            // The network's enum name, here GOOGLE_ADMOB, serves as the source label, and the
            // amount is in dollars, the same value as in "ad_view".
            AFAdRevenueData revenueData = new AFAdRevenueData(mediationNetwork.name(),mediationNetwork,Currency.getInstance(Locale.US).getCurrencyCode(), value.getValueMicros() / 1E06);
            AppsFlyerAdRevenue.logAdRevenue(revenueData, eventValue);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }


    /**
     * Enriches params in place, then sends them as an "adaction" event.
     */
    public static void reportAdActionToReferrerChannel(Context context, Bundle params) {
        initAfBaseInfo(params);
        String callbackParams = AdLTVReport.INSTANCE.getCallBackParams(params);
        reportAdActionToAf(context,callbackParams);
    }


    /**
     * 上报广告展示流水
     */
    public static void reportAdImpressionToReferrerChannel(Context context, Bundle params) {
        initAfBaseInfo(params);
        String callbackParams = AdLTVReport.INSTANCE.getCallBackParams(params);
        reportAdActionToAf(context,callbackParams);
    }

    /**
     * Returns early when the SDK reports ads unavailable. The string is sent under
     * "callback_event_params".
     */
    public static void reportAdActionToAf(Context context,String callbackParams) {
        if(!TelsavioAdSdk.isAdAvailable()) return;
        Map<String, Object> eventValue = new HashMap<>();
        eventValue.put("callback_event_params",callbackParams);
        TelsavioReportUtils.reportUacActionToAf(context.getApplicationContext(),
                "adaction",
                eventValue);
    }

    /**
     * Matches reportAdActionToAf except for the "adrevenue" event name.
     */
    public static void reportAdRevenueToAf(Context context,String callbackParams) {
        if(!TelsavioAdSdk.isAdAvailable()) return;
        Map<String, Object> eventValue = new HashMap<>();
        eventValue.put("callback_event_params",callbackParams);
        TelsavioReportUtils.reportUacActionToAf(context.getApplicationContext(),
                "adrevenue",
                eventValue);
    }



    /**
     * Does nothing for a null bundle. Writes four attribution keys only when the install bean
     * exists and its utm source is non-empty; otherwise it writes only user_utm_source, taken from
     * the Play referrer. getLtvBundle uses this for Firebase bundles.
     */
    public static void initBaseInfo(Bundle params) {
        if (params == null) {
            return;
        }
        AdReportInstallInfoBean installInfoBean = AdRequestManager.getInstance().getAdReportInstallInfoBean();
        if (installInfoBean != null && !TextUtils.isEmpty(installInfoBean.getUtmSource())) {
            params.putString("user_utm_source",installInfoBean.getUtmSource());
            params.putString("user_utm_campaign",installInfoBean.getUtmCampaign());
            params.putString("user_utm_campaign_name",installInfoBean.getUtmCampaignName());
            params.putString("user_media_source",installInfoBean.getUtmMediaSource());
        } else {
            params.putString("user_utm_source",
                    AdRequestManager.getInstance().getGpReferrerUtmSource());
        }

    }

    /**
     * Takes the same branches as initBaseInfo, but in the full case it also writes the medium and
     * creative fields, giving eight keys in total.
     */
    public static void initAfBaseInfo(Bundle params) {
        if (params == null) {
            return;
        }
        AdReportInstallInfoBean installInfoBean = AdRequestManager.getInstance().getAdReportInstallInfoBean();
        if (installInfoBean != null && !TextUtils.isEmpty(installInfoBean.getUtmSource())) {
            params.putString("user_utm_source",installInfoBean.getUtmSource());
            params.putString("user_utm_campaign",installInfoBean.getUtmCampaign());
            params.putString("user_utm_campaign_name",installInfoBean.getUtmCampaignName());
            params.putString("user_media_source",installInfoBean.getUtmMediaSource());
            params.putString("user_utm_medium",installInfoBean.getUtmMedium());
            params.putString("user_utm_medium_name",installInfoBean.getUtmMediumName());
            params.putString("user_utm_creative_id",installInfoBean.getUtmCreativeId());
            params.putString("user_utm_creative_name",installInfoBean.getUtmCreativeName());
        } else {
            params.putString("user_utm_source",
                    AdRequestManager.getInstance().getGpReferrerUtmSource());
        }
    }



    public static void initVeeConnStateInfo(Bundle bundle) {
        if (bundle == null) {
            return;
        }

        if (VeeConnectStateInfoHelper.IS_Connect) {
            bundle.putInt(AdEventParamConstants.VeeConnStateInfoParam.SS_STATE, 1);
            bundle.putString(
                    AdEventParamConstants.VeeConnStateInfoParam.SS_IP, VeeConnectStateInfoHelper.SS_IP);
            bundle.putString(
                    AdEventParamConstants.VeeConnStateInfoParam.SS_ISP, VeeConnectStateInfoHelper.SS_ISP);
            bundle.putString(
                    AdEventParamConstants.VeeConnStateInfoParam.SS_CITY, VeeConnectStateInfoHelper.SS_CITY);
            bundle.putString(
                    AdEventParamConstants.VeeConnStateInfoParam.SS_REGION, VeeConnectStateInfoHelper.SS_REGION);
            bundle.putString(
                    AdEventParamConstants.VeeConnStateInfoParam.SS_PORT, VeeConnectStateInfoHelper.SS_PORT);
            bundle.putString(
                    AdEventParamConstants.VeeConnStateInfoParam.SS_WEIGHT, VeeConnectStateInfoHelper.SS_WEIGHT);
            bundle.putString(
                    AdEventParamConstants.VeeConnStateInfoParam.SS_TYPE, VeeConnectStateInfoHelper.SS_TYPE);
            bundle.putString(
                    AdEventParamConstants.VeeConnStateInfoParam.SS_MB_IP, VeeConnectStateInfoHelper.SS_MB_IP);
            bundle.putString(
                    AdEventParamConstants.VeeConnStateInfoParam.SS_CONN_TYPE,
                    VeeConnectStateInfoHelper.SS_CONN_TYPE);
            bundle.putInt(
                    AdEventParamConstants.VeeConnStateInfoParam.SS_APP_CONN_LIMIT,
                    VeeConnectStateInfoHelper.SS_LIMIT_RATE);
            bundle.putString(
                    AdEventParamConstants.VeeConnStateInfoParam.SS_RESPONSE_SOURCE,
                    VeeConnectStateInfoHelper.SS_RESPONSE_SOURCE);
            bundle.putBoolean(
                    AdEventParamConstants.VeeConnStateInfoParam.SS_IS_FIRST_CONNECT,
                    VeeConnectStateInfoHelper.SS_IS_FIRST_CONNECT);
        } else {
            bundle.putInt(AdEventParamConstants.VeeConnStateInfoParam.SS_STATE, 0);
            bundle.putString(AdEventParamConstants.VeeConnStateInfoParam.SS_IP, "0.0.0.0");
        }
    }


    /**
     * Caps text at 100 characters, so a 150-character string comes back as its first 100. Null or
     * empty input is returned unchanged.
     */
    public static String getStringByLength(String text) {
        if (TextUtils.isEmpty(text)) {
            return text;
        }
        if (text.length() > 100) {
            text = text.substring(0, 100);
        }
        return text;
    }


}
