/*
 * Holds the install attribution the app writes as JSON and the SDK reads with Gson. Each field
 * takes its value from the JSON key in its SerializedName, and the getters only return what Gson
 * filled in.
 */
package com.telsavio.telsavio.server;

import com.google.gson.annotations.SerializedName;

/**
 * The install attribution the app stores for the SDK as JSON under
 * "file_key_install_info_for_telsavio_cipher_copy"; the JSON names are the writer's.
 */
public class AdReportInstallInfoBean {

    /**
     * Gson matches by the annotation, not the field name: renaming a field is harmless, but a
     * changed annotation stops that value being read.
     */
    @SerializedName("utm_source")
    private String mUtmSource;
    @SerializedName("utm_campaign")
    private String mUtmCampaign;
    @SerializedName("utm_campaign_name")
    private String mUtmCampaignName;
    @SerializedName("utm_media_source")
    private String mUtmMediaSource;
    @SerializedName("utm_medium")
    private String mUtmMedium;
    @SerializedName("utm_medium_name")
    private String mUtmMediumName;
    /**
     * The creative id and name are read as two separate keys, so either one can be present without
     * the other.
     */
    @SerializedName("utm_creative_id")
    private String mUtmCreativeId;
    @SerializedName("utm_creative_name")
    private String mUtmCreativeName;

    /**
     * Any key missing from the stored JSON leaves its field, and so its getter, null.
     */
    public String getUtmSource() {
        return mUtmSource;
    }

    public String getUtmCampaign() {
        return mUtmCampaign;
    }

    public String getUtmCampaignName() {
        return mUtmCampaignName;
    }

    public String getUtmMediaSource() {
        return mUtmMediaSource;
    }

    public String getUtmMedium() {
        return mUtmMedium;
    }

    public String getUtmMediumName() {
        return mUtmMediumName;
    }

    public String getUtmCreativeId() {
        return mUtmCreativeId;
    }

    public String getUtmCreativeName() {
        return mUtmCreativeName;
    }
}
