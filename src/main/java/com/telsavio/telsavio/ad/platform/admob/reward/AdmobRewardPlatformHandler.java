/*
 * Keeps a static, lazily created map from ad unit id to AdmobRewardAd load state, shared by the
 * platform loader and the shown ad objects. The loader creates a fresh entry for each request and
 * updates its loading flag. Queries on a missing map or unit return null or false. An ad object
 * removes the entry on removal when its cache id matches.
 */
package com.telsavio.telsavio.ad.platform.admob.reward;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public abstract class AdmobRewardPlatformHandler {
    /**
     * Raw, unsynchronized map from unit id strings to AdmobRewardAd values; null until the first
     * getNewAdObjectHandlerByUnitId call.
     */
    private static Map mAdObjectHandlerMap;

    public static AdmobRewardAd getAdObjectHandlerByUnitId(String unitId) {
        if (mAdObjectHandlerMap == null) {
            return null;
        }
        return (AdmobRewardAd) mAdObjectHandlerMap.get(unitId);
    }

    public static boolean isLoading(String unitId) {
        AdmobRewardAd rewardAd = getAdObjectHandlerByUnitId(unitId);
        if (rewardAd == null) {
            return false;
        }
        return rewardAd.isLoading();
    }

    public static boolean isLoaded(String unitId) {
        AdmobRewardAd rewardAd = getAdObjectHandlerByUnitId(unitId);
        if (rewardAd == null) {
            return false;
        }
        return rewardAd.isLoaded();
    }

    public static void removeAdObjectHandlerByUnitId(String unitId, String adCacheId) {
        if (mAdObjectHandlerMap == null) {
            return;
        }

        if (!mAdObjectHandlerMap.containsKey(unitId)) {
            return;
        }

        AdmobRewardAd rewardAd = (AdmobRewardAd) mAdObjectHandlerMap.get(unitId);
        // Removal happens only when the entry's cache id matches the caller's; an entry with no
        // cache id yet is a newer load still in flight, so closing an old ad cannot drop it.
        if(rewardAd.getAdCacheId() != null && rewardAd.getAdCacheId().equals(adCacheId)){
            mAdObjectHandlerMap.remove(unitId);
        }
    }

    public static AdmobRewardAd getNewAdObjectHandlerByUnitId(Context context , String unitId) {
        if (mAdObjectHandlerMap == null) {
            mAdObjectHandlerMap = new HashMap();
        }else{
            // Any earlier entry for the unit is discarded, including its loaded ad and cache id.
            mAdObjectHandlerMap.remove(unitId);
        }
        AdmobRewardAd rewardAd = createNewRewardAd();
        mAdObjectHandlerMap.put(unitId, rewardAd);
        return rewardAd;
    }

    private static AdmobRewardAd createNewRewardAd() {
         return new AdmobRewardAd();
    }

    public static void updateAdObjectHandlerByUnitId(String unitId, boolean isLoading, long loadTime) {
        AdmobRewardAd rewardAd = getAdObjectHandlerByUnitId(unitId);
        if (rewardAd == null) {
            // An update for a unit with no entry is ignored rather than creating one.
            return;
        }

        rewardAd.updateLoadState(isLoading, loadTime);
        mAdObjectHandlerMap.put(unitId, rewardAd);
    }
}
