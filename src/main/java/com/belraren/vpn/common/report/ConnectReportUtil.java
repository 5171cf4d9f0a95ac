/*
 * Builds user-action analytics events and sends them to AppsFlyer. Each public report method fills
 * a Bundle with an e_action value and, for connect events, the entrance, server category, VIP
 * label and server IP, then hands it to reportConnectActionToAf. That method adds install-referrer
 * attribution and the device MCC, converts the bundle through AdLTVReport into callback
 * parameters, and logs everything as one "user_action_event". Connect success and failure events
 * take the server category from the selection stored in MMKVStore rather than from their callers.
 */
package com.belraren.vpn.common.report;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.appsflyer.AppsFlyerLib;
import com.github.shadowsocks.preference.MMKVStore;
import com.telsavio.telsavio.ad.report.AdLTVReport;
import com.bribeza.base.installl.InstallReferrerAttributionHandler;
import com.bribeza.base.installl.bean.InstallInfoBean;
import com.bribeza.base.util.DeviceUtil;

import java.util.HashMap;
import java.util.Map;

public abstract class ConnectReportUtil {
    public static void reportEnterApp(Context context) {
        Bundle bundle = new Bundle();
        bundle.putString("e_action", "enter_app");
        reportConnectActionToAf(context, bundle);
    }

    public static void reportEnterHome(Context context) {
        Bundle bundle = new Bundle();
        bundle.putString("e_action", "enter_home");
        reportConnectActionToAf(context, bundle);
    }

    public static void reportClickConnect(Context context) {
        Bundle bundle = new Bundle();
        bundle.putString("e_action", "click_connect");
        reportConnectActionToAf(context, bundle);
    }

    public static void reportGetFree(Context context) {
        Bundle bundle = new Bundle();
        bundle.putString("e_action", "get_free");
        reportConnectActionToAf(context, bundle);
    }

    public static void reportGetReward(Context context) {
        Bundle bundle = new Bundle();
        bundle.putString("e_action", "get_reward");
        reportConnectActionToAf(context, bundle);
    }

    public static void reportKeyAction(Context context, String actionType) {
        Bundle bundle = new Bundle();
        bundle.putString("e_action", actionType);
        reportConnectActionToAf(context, bundle);
    }

    /**
     * Here the caller passes the category directly, unlike the success and failure reports, which
     * derive it from the stored selection.
     */
    public static void reportConnect(Context context, String serverItemCategory, boolean vip,
            String ip, String fromEntrance) {
        String vipLabel = vip ? "VIP" : "normal";
        Bundle bundle = new Bundle();
        bundle.putString("e_entrance", fromEntrance);
        bundle.putString("e_action", "connect");
        bundle.putString("e_category", serverItemCategory);
        bundle.putString("e_label", vipLabel);
        bundle.putString("ss_ip", ip);
        reportConnectActionToAf(context, bundle);
    }

    public static void reportConnectSuccess(Context context, boolean vip, String ip) {
        String vipLabel = vip ? "VIP" : "normal";
        //固定格式
        MMKVStore store = MMKVStore.INSTANCE;
        // getBestServer must return a non-null profile here, or the getGroupId call throws before
        // anything is sent.
        String serverItemCategory = serverTypeFormatCategory(store.getSelectServerType(), store.getBestServer().getGroupId());
        Bundle bundle = new Bundle();
        bundle.putString("e_action", "connect_success");
        bundle.putString("e_category", serverItemCategory);
        bundle.putString("e_label", vipLabel);
        bundle.putString("ss_ip", ip);
        reportConnectActionToAf(context, bundle);
    }

    public static void reportConnectFail(Context context, boolean vip, String ip) {
        String vipLabel = vip ? "VIP" : "normal";
        //固定格式
        MMKVStore store = MMKVStore.INSTANCE;
        String serverItemCategory = serverTypeFormatCategory(store.getSelectServerType(), store.getBestServer().getGroupId());
        Bundle bundle = new Bundle();
        bundle.putString("e_action", "connect_fail");
        bundle.putString("e_category", serverItemCategory);
        bundle.putString("e_label", vipLabel);
        bundle.putString("ss_ip", ip);
        reportConnectActionToAf(context, bundle);
    }

    public static void reportVpnPermissionAccept(Context context) {
        Bundle bundle = new Bundle();
        bundle.putString("e_action", "accept_grant");
        reportConnectActionToAf(context, bundle);
    }

    /**
     * user_utm_source is always added; the other UTM and media fields are added only when the
     * install info has a non-empty utm source, so organic installs carry just that one field.
     */
    private static void optionInstallReferrerBundleForAf(Bundle bundle) {
        if (bundle != null) {
            bundle.putString("user_utm_source", InstallReferrerAttributionHandler.getUtmSourceCurrent());
            InstallInfoBean installInfoBean = InstallReferrerAttributionHandler.getInstallInfoBean();
            if (installInfoBean != null && !TextUtils.isEmpty(installInfoBean.getUtmSource())) {
                bundle.putString("user_utm_campaign", installInfoBean.getUtmCampaign());
                bundle.putString("user_utm_campaign_name", installInfoBean.getUtmCampaignName());
                bundle.putString("user_media_source", installInfoBean.getUtmMediaSource());
                bundle.putString("user_utm_medium", installInfoBean.getUtmMedium());
                bundle.putString("user_utm_medium_name", installInfoBean.getUtmMediumName());
                bundle.putString("user_utm_creative_id", installInfoBean.getUtmCreativeId());
                bundle.putString("user_utm_creative_name", installInfoBean.getUtmCreativeName());
            }
        }
    }

    /**
     * The bundle must not be null: the attribution helper tolerates null, but the putString call
     * here would throw NullPointerException. The caller's bundle is also modified in place.
     */
    public static void reportConnectActionToAf(Context context, Bundle bundle) {
        optionInstallReferrerBundleForAf(bundle);
        bundle.putString("ad_country", DeviceUtil.getMcc(context));
        Map<String, Object> map = new HashMap<>();
        // All event data is nested under the single key callback_event_params, in whatever form
        // AdLTVReport returns.
        map.put("callback_event_params", AdLTVReport.INSTANCE.getCallBackParams(bundle));
        // Failures from the AppsFlyer call are printed and swallowed, so a reporting error never
        // interrupts the calling flow.
        try {
            AppsFlyerLib.getInstance().logEvent(context.getApplicationContext(), "user_action_event", map);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Performs the same mapping as ServerGroup.getReportCategory but takes the type string instead
     * of the int; for example, "single-server" with "us" gives "us_single". A null serverType
     * throws NullPointerException, because a Java switch on a String rejects null.
     */
    public static String serverTypeFormatCategory(String serverType, String groupId) {
        switch (serverType) {
            case "single-server":
                return groupId + "_single";
            case "group-smart":
                return groupId + "_smart";
            default:
                return "smart";
        }
    }
}
