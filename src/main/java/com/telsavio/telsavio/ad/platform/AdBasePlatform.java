/*
 * Holds the settings each ad platform is configured with, such as unit id, name, platform id,
 * weight, delays and cache type, and leaves the actual request to subclasses. loadAd is the shared
 * entry point and forwards to doLoad, which each subclass implements.
 */
package com.telsavio.telsavio.ad.platform;

import android.content.Context;

import com.telsavio.telsavio.listener.IAdLoadListener;
import com.telsavio.telsavio.listener.IAdRequestListener;

public abstract class AdBasePlatform {
    protected String mAdUnitId;
    protected int mAdPlatformId;
    public int mAdPlatformWeight;
    protected String mUnitName;
    private int mLoadAdDelayTime;
    private double mShowDelayTime;
    private int mPlatformCacheType;
    public AdBasePlatform() {
    }

    public void setAdUnitId(String adUnitId) {
        this.mAdUnitId = adUnitId;
    }

    public void setUnitName(String unitName) {
        this.mUnitName = unitName;
    }

    public int getAdPlatformId() {
        return this.mAdPlatformId;
    }

    public void setAdPlatformId(int adPlatformId) {
        this.mAdPlatformId = adPlatformId;
    }

    public int getAdPlatformWeight() {
        return this.mAdPlatformWeight;
    }

    public void setAdPlatformWeight(int adPlatformWeight) {
        this.mAdPlatformWeight = adPlatformWeight;
    }

    /**
     * Loads made through this entry point always carry an empty scene string.
     */
    public void loadAd(Context context, IAdLoadListener listener) {
        this.doLoad(context, listener, "");
    }

    public void setRequestListener(IAdRequestListener listener) {
    }

    /**
     * Stored in seconds and returned in milliseconds: a setting of 5 returns 5000, and 0 returns
     * 0, which callers treat as load at once.
     */
    public int getLoadAdDelayTime() {
        return this.mLoadAdDelayTime * 1000;
    }

    public void setLoadAdDelayTime(int loadAdDelayTime) {
        this.mLoadAdDelayTime = loadAdDelayTime;
    }

    /**
     * Unlike the load delay, this value is returned exactly as set, with no unit conversion.
     */
    public double getShowDelayTime() {
        return this.mShowDelayTime;
    }

    public void setShowDelayTime(double showDelayTime) {
        this.mShowDelayTime = showDelayTime;
    }

    public int getPlatformCacheType() {
        return this.mPlatformCacheType;
    }

    public void setPlatformCacheType(int platformCacheType) {
        this.mPlatformCacheType = platformCacheType;
    }

    public abstract void doLoad(Context context, IAdLoadListener listener, String adScenes);

    public abstract String getAdUnitId();

    public abstract String getUnitName();
}
