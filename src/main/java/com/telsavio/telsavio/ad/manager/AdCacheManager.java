package com.telsavio.telsavio.ad.manager;

import android.text.TextUtils;

import com.google.android.gms.ads.nativead.NativeAd;

/**
 * The native ad waiting to be shown full screen by NativeAdActivity: its loader fills these fields
 * before starting the screen, which releases them when it closes.
 */
public class AdCacheManager {
    /**
     * The fields are public and written without the lock; only release takes it.
     */
    public static NativeAd nativeAd;
    public static String cacheId;
    public static String unitId;
    public static String unitType;

    /**
     * Empties the cache if it holds the ad of this unit.
     */
    public static synchronized void release(String unitId) {
        // TextUtils.equals treats two nulls as equal, so release(null) clears a cache that holds
        // no unit id.
        if (TextUtils.equals(AdCacheManager.unitId, unitId)) {
            nativeAd = null;
            cacheId = null;
            AdCacheManager.unitId = null;
            unitType = null;
        }
    }
}
