package com.bribeza.base.installl.adapter.appsflyer;

import com.bribeza.base.installl.bean.InstallInfoBean;

import java.util.Map;

/**
 * Bigo Ads installs: the af_* keys, and no fall-back to the Play referrer's source.
 */
public class BigoAppsflyerAttributionAdapter {

    public static boolean isBigoChannel(Map map) {
        return "bigoads_int".equals(map.get("media_source"));
    }

    public static InstallInfoBean attributionAppsflyerCreator(Map map) {
        // Same keys as the default adapter, but an empty utm_source is not filled from the Play
        // referrer.
        return DefaultAppsflyerAttributionAdapter.create(map, "af_c_id", "af_adset_id", "af_adset", "af_ad_id", "af_ad");
    }
}
