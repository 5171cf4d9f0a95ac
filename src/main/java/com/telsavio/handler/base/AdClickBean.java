package com.telsavio.handler.base;

/**
 * The ad on screen, kept so a click seen on leaving the app can be reported for it.
 */
public class AdClickBean {

    private String mAdCacheId;
    private String mAdPlatformType;
    private String mAdUnitId;
    private String mAdScenes;

    public String getAdCacheId() {
        return mAdCacheId;
    }

    public void setAdCacheId(String adCacheId) {
        mAdCacheId = adCacheId;
    }

    public String getAdPlatformType() {
        return mAdPlatformType;
    }

    public void setAdPlatformType(String adPlatformType) {
        mAdPlatformType = adPlatformType;
    }

    public String getAdUnitId() {
        return mAdUnitId;
    }

    public void setAdUnitId(String adUnitId) {
        mAdUnitId = adUnitId;
    }

    public void setAdScenes(String adScenes) {
        mAdScenes = adScenes;
    }
}
