package com.bribeza.base.installl.adapter.appsflyer;

import android.text.TextUtils;

import com.bribeza.base.installl.bean.InstallInfoBean;

import java.util.Map;

/**
 * Turns AppsFlyer conversion data of a paid install into an InstallInfoBean. Channels differ only
 * in which keys carry the campaign, ad set and ad; this one reads AppsFlyer's own af_* keys.
 */
public class DefaultAppsflyerAttributionAdapter {

    /**
     * Without an AppsFlyer media source, the Play referrer's utm_source is kept.
     */
    public static InstallInfoBean attributionAppsflyerCreator(Map map, String gpReferrerUtmSource) {
        InstallInfoBean bean = create(map, "af_c_id", "af_adset_id", "af_adset", "af_ad_id", "af_ad");
        // value() turns a missing key into "", so isEmpty catches both a missing and an empty
        // media_source.
        if (TextUtils.isEmpty(bean.getUtmSource())) {
            bean.setUtmSource(gpReferrerUtmSource);
        }
        return bean;
    }

    static InstallInfoBean create(Map map, String campaignIdKey, String adsetIdKey, String adsetKey,
                                  String adIdKey, String adKey) {
        InstallInfoBean bean = new InstallInfoBean();
        // media_source fills both the source and the media source.
        bean.setUtmSource(value(map, "media_source"));
        bean.setUtmMediaSource(value(map, "media_source"));
        bean.setUtmCampaign(value(map, campaignIdKey));
        bean.setUtmCampaignName(value(map, "campaign"));
        bean.setUtmMedium(value(map, adsetIdKey));
        bean.setUtmMediumName(value(map, adsetKey));
        bean.setUtmCreativeId(value(map, adIdKey));
        bean.setUtmCreativeName(value(map, adKey));
        // The cost is kept as the text AppsFlyer sent, not parsed.
        bean.setCpiCost(value(map, "cost_cents_USD"));
        bean.setInfoSource("af");
        // Same "key=value&" form as the organic branch of the handler.
        StringBuilder afReferrer = new StringBuilder();
        // Order follows the map's iteration; every pair, the last included, ends with &, e.g.
        // a=1&b=2&.
        for (Object key : map.keySet()) {
            afReferrer.append(key).append("=").append(map.get(key)).append("&");
        }
        bean.setAfReferrer(afReferrer.toString());
        return bean;
    }

    static String value(Map map, String key) {
        Object value = map.get(key);
        // Missing keys and null values both become ""; anything else goes through String.valueOf.
        return value == null ? "" : String.valueOf(value);
    }
}
