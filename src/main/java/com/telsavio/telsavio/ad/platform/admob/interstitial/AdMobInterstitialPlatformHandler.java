/*
 * Keeps one AdmobInterstitialAd per ad unit id in a static map that is created on first use, so
 * loading and loaded state can be looked up by unit id alone. Lookups before the map exists or for
 * an unknown unit give null or false.
 */
package com.telsavio.telsavio.ad.platform.admob.interstitial;

import java.util.HashMap;
import java.util.Map;

public abstract class AdMobInterstitialPlatformHandler {
    public static Map mAdObjectHandlerMap;

    static AdmobInterstitialAd getAdObjectHandlerByUnitId(String unitId) {
        return mAdObjectHandlerMap == null ? null : (AdmobInterstitialAd)mAdObjectHandlerMap.get(unitId);
    }

    public static boolean isLoading(String unitId) {
        AdmobInterstitialAd ad = getAdObjectHandlerByUnitId(unitId);
        return ad == null ? false : ad.isLoading();
    }

    public static boolean isLoaded(String unitId) {
        AdmobInterstitialAd ad = getAdObjectHandlerByUnitId(unitId);
        return ad == null ? false : ad.isLoaded();
    }

    /**
     * Removes the unit's handler only when it has no cache id or its cache id matches, so a call
     * naming an older cache id leaves a newer handler in place.
     */
    public static void removeAdObjectHandlerByUnitId(String unitId, String adCacheId) {
        if (mAdObjectHandlerMap != null && mAdObjectHandlerMap.containsKey(unitId)) {
            AdmobInterstitialAd ad = (AdmobInterstitialAd)mAdObjectHandlerMap.get(unitId);
            if (ad.getAdCacheId() == null || ad.getAdCacheId().equals(adCacheId)) {
                mAdObjectHandlerMap.remove(unitId);
            }

        }
    }

    /**
     * Always replaces any handler the unit already had with a fresh one, dropping the old one's
     * load state.
     */
    public static AdmobInterstitialAd getNewAdObjectHandlerByUnitId(String unitId, String unitName, String adCacheId, int adWeight) {
        if (mAdObjectHandlerMap == null) {
            mAdObjectHandlerMap = new HashMap();
        } else {
            mAdObjectHandlerMap.remove(unitId);
        }

        AdmobInterstitialAd ad = new AdmobInterstitialAd(unitId, unitName, adCacheId, adWeight);
        mAdObjectHandlerMap.put(unitId, ad);
        return ad;
    }
}
