package com.bribeza.base.installl.adapter.appsflyer;

import com.bribeza.base.installl.bean.InstallInfoBean;

import java.util.Map;

/**
 * Google Ads installs: the campaign and ad group ids come without the af_ prefix.
 */
public class AdwordsAppsflyerAttributionAdapter {

    public static boolean isAdwordsChannel(Map map) {
        return "googleadwords_int".equals(map.get("media_source"));
    }

    public static InstallInfoBean attributionAppsflyerCreator(Map map) {
        // Campaign and ad group ids come from campaignid and adgroupid; ad set and ad keep the af_
        // keys.
        return DefaultAppsflyerAttributionAdapter.create(map, "campaignid", "adgroupid", "af_adset", "af_ad_id", "af_ad");
    }
}
