/*
 * Gson-mapped ad configuration block: a cache lifetime defaulting to 60*60*1000, a minimum show
 * delay, a loading time, per-type cache capacities and five lists of AdCloudMeta entries for
 * interstitial, reward and native ads. The lists stay null when their keys are missing, so callers
 * must null-check the getters. Two getters repair invalid values in place, writing the corrected
 * value back to the field.
 */
package com.telsavio.telsavio.cloud.bean;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class AdConfigResponse {

    @SerializedName("admob_cache_available_time")
    private long mAdmobCacheAvailableTime = 60 * 60 * 1000;

    @SerializedName("ad_show_min_delay_time")
    private int mAdShowMinDelayTime = 1000;

    @SerializedName("common_interstitial_ad_cloud")
    private ArrayList<AdCloudMeta> mCommonCloud = null;

    @SerializedName("extra_interstitial_ad_cloud")
    private ArrayList<AdCloudMeta> mExtraCloud = null;

    @SerializedName("common_reward_ad_cloud")
    private ArrayList<AdCloudMeta> mVideoRewardCloud = null;

    @SerializedName("common_native_ad_cloud")
    private ArrayList<AdCloudMeta> mNativeAdCloud = null;


    @SerializedName("extra_reward_ad_cloud")
    private ArrayList<AdCloudMeta> mSpecialVideoRewardCloud = null;

    @SerializedName("show_fb_loading_time")
    private int mShowFbLoadingTime = 3 * 1000;

    @SerializedName("ad_max_cache_count")
    private int mAdMaxCacheCount = 2;

    @SerializedName("ad_native_max_cache_count")
    private int mAdNativeMaxCacheCount = 2;

    @SerializedName("reward_max_cache_count")
    private int mVideoMaxCacheCount = 2;


    /**
     * Returns a raw ArrayList whose elements Gson filled as AdCloudMeta, so callers cast each
     * element; the same holds for the other list getters.
     */
    public ArrayList getCommonCloud() {
        return mCommonCloud;
    }

    public ArrayList getExtraCloud() {
        return mExtraCloud;
    }

    public ArrayList getVideoRewardCloud() {
        return mVideoRewardCloud;
    }

    public ArrayList getSpecialVideoRewardCloud() {
        return mSpecialVideoRewardCloud;
    }

    /**
     * A 0 from the JSON becomes 3, not the field default of 2, and is stored so later reads skip
     * the check; negative values pass through unchanged.
     */
    public int getAdMaxCacheCount() {
        if (mAdMaxCacheCount == 0) {
            mAdMaxCacheCount = 3;
        }
        return mAdMaxCacheCount;
    }

    /**
     * Any value below 1, e.g. 0 or -5, is reset to 3,600,000 and stored before being returned.
     */
    public long getAdmobCacheAvailableTime() {
        if (mAdmobCacheAvailableTime < 1) {
            mAdmobCacheAvailableTime = 60 * 60 * 1000;
        }
        return mAdmobCacheAvailableTime;
    }
}
