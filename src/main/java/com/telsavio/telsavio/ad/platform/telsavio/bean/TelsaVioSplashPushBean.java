package com.telsavio.telsavio.ad.platform.telsavio.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One house ad to show full screen: which platform and cache entry it is, and its content (an
 * entry of the house ad config, parsed by Gson).
 */
public class TelsaVioSplashPushBean implements Serializable {

    /**
     * Gson fills the fields by these names. A missing key leaves 0 for the platform id and null
     * for the strings.
     */
    @SerializedName("platform_id")
    private int mPlatformId;
    @SerializedName("platform_type")
    private String mPlatformType;
    @SerializedName("ad_cache_id")
    private String mAdCacheId;
    /**
     * A config entry without "push" leaves this null, and getTelsaVioPushBean returns null.
     */
    @SerializedName("push")
    private TelsaVioPushBean mTelsaVioPushBean;

    public int getPlatformId() {
        return mPlatformId;
    }

    public String getPlatformType() {
        return mPlatformType;
    }

    public String getAdCacheId() {
        return mAdCacheId;
    }

    public TelsaVioPushBean getTelsaVioPushBean() {
        return mTelsaVioPushBean;
    }

    /**
     * The content of a house ad: its campaign id, images, texts and the page a click opens.
     */
    public static class TelsaVioPushBean implements Serializable {
        /**
         * The nested bean must be Serializable too, because the outer bean travels whole as an
         * Intent extra; a non-serializable field would make putting it fail.
         */
        @SerializedName("cid")
        public String cid;
        @SerializedName("img_url")
        private String mImgUrl;
        @SerializedName("mid_img_url")
        private String mMidImgUrl;
        @SerializedName("logo_url")
        private String mLogoUrl;
        @SerializedName("title")
        private String mPushTitle;
        @SerializedName("desc")
        private String mPushDesc;
        @SerializedName("btn_desc")
        private String mBtnDesc;
        @SerializedName("app_rate")
        private String mAppRate;
        /**
         * An entry may omit it, and openLandingPage then opens nothing.
         */
        @SerializedName("landing_url")
        private String mLandingUrl;

        public String getCid() {
            return cid;
        }

        public String getImgUrl() {
            return mImgUrl;
        }

        public String getMidImgUrl() {
            return mMidImgUrl;
        }

        public String getLogoUrl() {
            return mLogoUrl;
        }

        public String getPushTitle() {
            return mPushTitle;
        }

        public String getPushDesc() {
            return mPushDesc;
        }

        public String getBtnDesc() {
            return mBtnDesc;
        }

        public String getAppRate() {
            return mAppRate;
        }

        public String getLandingUrl() {
            return mLandingUrl;
        }
    }
}
