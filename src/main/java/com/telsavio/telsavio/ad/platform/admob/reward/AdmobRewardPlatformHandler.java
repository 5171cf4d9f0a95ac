package com.telsavio.telsavio.ad.platform.admob.reward;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

/**
 * Static registry of AdmobRewardAd load state keyed by ad unit id, created on first use; not
 * synchronized.
 */
public abstract class AdmobRewardPlatformHandler {
    private static Map mAdObjectHandlerMap;

    public static AdmobRewardAd getAdObjectHandlerByUnitId(String mUnitId) {
        // Before any load the map is null, so lookups return null and the state checks report
        // false.
        if (mAdObjectHandlerMap == null) {
            return null;
        }
        return (AdmobRewardAd) mAdObjectHandlerMap.get(mUnitId);
    }

    public static boolean isLoading(String mUnitId) {
        AdmobRewardAd mAdObjectHandler = getAdObjectHandlerByUnitId(mUnitId);
        if (mAdObjectHandler == null) {
            return false;
        }
        return mAdObjectHandler.isLoading();
    }

    public static boolean isLoaded(String mUnitId) {
        AdmobRewardAd mAdObjectHandler = getAdObjectHandlerByUnitId(mUnitId);
        if (mAdObjectHandler == null) {
            return false;
        }
        return mAdObjectHandler.isLoaded();
    }

    public static void removeAdObjectHandlerByUnitId(String mUnitId, String mAdCacheId) {
        if (mAdObjectHandlerMap == null) {
            return;
        }

        if (!mAdObjectHandlerMap.containsKey(mUnitId)) {
            return;
        }

        AdmobRewardAd mAdAdObject = (AdmobRewardAd) mAdObjectHandlerMap.get(mUnitId);
        // Removal happens only when the entry's cache id matches the caller's; an entry with no
        // cache id yet is a newer load still in flight, so closing an old ad cannot drop it.
        if(mAdAdObject.getAdCacheId() != null && mAdAdObject.getAdCacheId().equals(mAdCacheId)){
            mAdObjectHandlerMap.remove(mUnitId);
        }
    }

    /**
     * Always returns a fresh handler, discarding any previous state for the unit.
     */
    public static AdmobRewardAd getNewAdObjectHandlerByUnitId(Context mContext , String mUnitId) {
        if (mAdObjectHandlerMap == null) {
            mAdObjectHandlerMap = new HashMap();
        }else{
            mAdObjectHandlerMap.remove(mUnitId);
        }
        AdmobRewardAd mAdAdObject = createNewRewardAd();
        mAdObjectHandlerMap.put(mUnitId, mAdAdObject);
        return mAdAdObject;
    }

    private static AdmobRewardAd createNewRewardAd() {
         return new AdmobRewardAd();
    }

    public static void updateAdObjectHandlerByUnitId(String mUnitId, boolean isLoading, long mLoadTime) {
        AdmobRewardAd mAdObjectHandler = getAdObjectHandlerByUnitId(mUnitId);
        // Unknown units are ignored; state is only updated for handlers created by
        // getNewAdObjectHandlerByUnitId.
        if (mAdObjectHandler == null) {
            return;
        }

        mAdObjectHandler.updateLoadState(isLoading, mLoadTime);
        mAdObjectHandlerMap.put(mUnitId, mAdObjectHandler);
    }
}
