/*
 * Recognises Facebook installs in AppsFlyer conversion data and maps them through the shared
 * create with Facebook's own key names.
 */
package com.bribeza.base.installl.adapter.appsflyer;

import com.bribeza.base.installl.bean.InstallInfoBean;

import java.util.Map;

/**
 * Facebook installs: AppsFlyer marks them with is_fb and names the ad "adgroup".
 */
public class FacebookAppsflyerAttributionAdapter {

    public static boolean isFacebookChannel(Map map) {
        // value returns "" for a missing key, so a map without is_fb falls to the media_source
        // check.
        return "true".equals(DefaultAppsflyerAttributionAdapter.value(map, "is_fb"))
                || "Facebook Ads".equals(map.get("media_source"));
    }

    public static InstallInfoBean attributionAppsflyerCreator(Map map) {
        // Keys in create's order: campaign id, ad set id, ad set name, ad id, ad name.
        return DefaultAppsflyerAttributionAdapter.create(map, "campaign_id", "adset_id", "adset", "adgroup_id", "adgroup");
    }
}
