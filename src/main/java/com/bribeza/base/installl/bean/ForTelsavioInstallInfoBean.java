/*
 * Holds utm attribution fields that are only written. Callers fill them through the setters, and
 * Gson serialisation reads the private fields under their SerializedName keys. The class has no
 * getters, so the JSON is the only way these values leave it. A field that is never set stays
 * null, and by Gson's default it is left out of the output.
 */
package com.bribeza.base.installl.bean;

import com.google.gson.annotations.SerializedName;

/**
 * The utm fields handed to the ad SDK as JSON; the SDK reads the same names
 * (com.telsavio.telsavio.server.AdReportInstallInfoBean).
 */
public class ForTelsavioInstallInfoBean {
    /**
     * The JSON key comes from the annotation and not the field name, so fields can be renamed
     * freely, but changing any annotation string changes the name the reader sees.
     */
    @SerializedName("utm_source")
    private String utmSource;
    @SerializedName("utm_campaign")
    private String utmCampaign;
    @SerializedName("utm_campaign_name")
    private String utmCampaignName;
    @SerializedName("utm_content")
    private String utmContent;
    @SerializedName("utm_medium")
    private String utmMedium;
    @SerializedName("utm_medium_name")
    private String utmMediumName;
    @SerializedName("utm_country")
    private String utmCountry;
    @SerializedName("utm_creative_id")
    private String utmCreativeId;
    @SerializedName("utm_creative_name")
    private String utmCreativeName;
    /**
     * Kept as a separate key from utm_source, so both are sent even when they hold the same value.
     */
    @SerializedName("utm_media_source")
    private String utmMediaSource;

    /**
     * Setters store the value as given and do not check it; passing null removes the key from
     * default Gson output.
     */
    public void setUtmSource(String utmSource) {
        this.utmSource = utmSource;
    }

    public void setUtmCampaign(String utmCampaign) {
        this.utmCampaign = utmCampaign;
    }

    public void setUtmCampaignName(String utmCampaignName) {
        this.utmCampaignName = utmCampaignName;
    }

    public void setUtmContent(String utmContent) {
        this.utmContent = utmContent;
    }

    public void setUtmMedium(String utmMedium) {
        this.utmMedium = utmMedium;
    }

    public void setUtmMediumName(String utmMediumName) {
        this.utmMediumName = utmMediumName;
    }

    public void setUtmCountry(String utmCountry) {
        this.utmCountry = utmCountry;
    }

    public void setUtmCreativeId(String utmCreativeId) {
        this.utmCreativeId = utmCreativeId;
    }

    public void setUtmCreativeName(String utmCreativeName) {
        this.utmCreativeName = utmCreativeName;
    }

    public void setUtmMediaSource(String utmMediaSource) {
        this.utmMediaSource = utmMediaSource;
    }
}
