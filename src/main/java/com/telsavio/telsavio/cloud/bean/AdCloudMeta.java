/*
 * Gson-mapped description of one ad source entry: name, numeric id, weight, unit string, load and
 * show delays and a platform cache type. Because the class has a no-arg constructor, the field
 * initialisers run before parsing, so any key missing from the JSON keeps the default shown here.
 */
package com.telsavio.telsavio.cloud.bean;

import com.google.gson.annotations.SerializedName;

public class AdCloudMeta {

    @SerializedName("name")
    private String mName = null;
    @SerializedName("id")
    private int mId = 0;
    @SerializedName("weight")
    private int mWeight = 0;
    @SerializedName("unit")
    private String mUnit = null;
    @SerializedName("loadDelaySec")
    private int mLoadDelaySec = 0;
    @SerializedName("showDelayMin")
    private double mShowDelayMinute = 0;
    @SerializedName("platform_cache_type")
    private int mAdPlatformCacheType = 100001;

    public String getName() {
        return mName;
    }

    public int getId() {
        return mId;
    }

    public int getWeight() {
        return mWeight;
    }

    public String getUnit() {
        return mUnit;
    }

    public int getLoadDelaySec() {
        return mLoadDelaySec;
    }

    public double getShowDelayMinute() {
        return mShowDelayMinute;
    }

    public int getAdPlatformCacheType() {
        if (mAdPlatformCacheType == 0) {
            return 100001;
        }
        return mAdPlatformCacheType;
    }
}
