/*
 * Base class for a loaded ad held in a manager's cache. It holds the platform item, unit id and
 * name, weight, creation time and cache type, and subclasses implement show. Ads compare by
 * weight. Availability only means an item has been set, unless a subclass overrides isAdAvailable.
 * The age helpers turn mCreateTime into either a capped millisecond value or a whole number of
 * seconds.
 */
package com.telsavio.telsavio.ad.bean;

import android.content.Context;

import com.telsavio.telsavio.listener.IAdShowListener;

public abstract class IAdObject implements Comparable {

    /**
     * 展示时长，确定为展示后点击处理
     */
    public static long mShowClickDurationTsLimit;
    /**
     * 点击时长
     */
    public static long mClickBackDurationTsLimit;

    
    /**
     * Hook run when a manager removes this ad from its cache. It is empty here, so subclasses add
     * any cleanup.
     */
    public void onRemove(Context c, boolean isUsed) {

    }
    
    /**
     * Default cache type; AdBaseManager counts only ads with this value toward the cache limit.
     */
    private int mPlatformCacheType = 100001;

    public String mAdCacheId;
    
    private double mShowDelayTime = 0.01;

    private int mPlatformId;
    protected String mAdUnitName; 
    protected String mAdUnitId;  
    public int mWeight;  
    public Object mItem;    
    /**
     * Epoch milliseconds when the ad was created; 0 means unset, which getCacheTime reports as -1.
     */
    public long mCreateTime;  

    public IAdObject() {

    }

    @Override
    public int compareTo(Object another) {
        return compareTo((IAdObject) another);
    }

    public int getPriority() {
        return mWeight;
    }

    public boolean isAdAvailable(Context context) {
        return null != mItem;
    }


    public abstract void show(Context context, String adScenes, IAdShowListener listener);

    /**
     * Orders ascending by weight: weights 3 and 5 give 3 - 5 = -2, so the lighter ad sorts first.
     */
    public int compareTo(IAdObject another) {
        return getPriority() - another.getPriority();
    }

  
    public String getPlatformType() {
        return mAdUnitName;
    }

    
    public void setItem(Object item) {
        mItem = item;
    }

    
    public void setWeight(int weight) {
        mWeight = weight;
    }

    
    public void setCreateTime(long mCreateTime) {
        this.mCreateTime = mCreateTime;
    }

    
    public long getCreateTime() {
        return mCreateTime;
    }

    
    public void setAdUnitId(String adUnitId) {
        mAdUnitId = adUnitId;
    }

    
    public void setPlatformType(String adUnitName) {
        mAdUnitName = adUnitName;
    }

 
    public String getAdUnitId() {
        return mAdUnitId;
    }

    public int getPlatformCacheType() {
        return mPlatformCacheType;
    }

    public void setPlatformCacheType(int mPlatformCacheType) {
        this.mPlatformCacheType = mPlatformCacheType;
    }

    public int getPlatformId() {
        return mPlatformId;
    }

    public void setPlatformId(int mPlatformId) {
        this.mPlatformId = mPlatformId;
    }

    public double getShowDelayTime() {
        return mShowDelayTime;
    }

    public void setShowDelayTime(double mShowDelayTime) {
        this.mShowDelayTime = mShowDelayTime;
    }

    public String getAdCacheId() {
        return mAdCacheId;
    }

    public void setAdCacheId(String adCacheId) {
        this.mAdCacheId = adCacheId;
    }

    /**
     * Age in milliseconds, capped at one day (86,400,000 ms) so it fits an int. With mCreateTime
     * at 0 the raw age exceeds the cap, and the result is the cap.
     */
    public int getCacheTimeWithInt() {
        long cacheTime = System.currentTimeMillis() - mCreateTime;
        if(cacheTime > 1000 * 60 * 60 * 24 ) {
            cacheTime = 1000 * 60 * 60 * 24;
        }
        return (int)cacheTime;
    }

    /**
     * Age in whole seconds, for example 90,500 ms gives 90. Returns -1 when mCreateTime is unset
     * or the age is not positive.
     */
    public long getCacheTime() {
        long cacheTime = System.currentTimeMillis() - mCreateTime;
        if(cacheTime > 0 && mCreateTime != 0 ) {
            return cacheTime/1000;
        }else {
            return -1;
        }
    }
}
