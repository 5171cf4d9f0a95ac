package com.telsavio.telsavio.cache;

/**
 * Key names the SDK keeps in the shared store, prefixed so they cannot clash with the app's.
 */
public abstract class TelsavioCacheConstants {

    public static final String KEY_SPACE_SP_AD = "telsavio_sp_ad_";

    public static String optCacheKey(String space, String key) {
        // optCacheKey(KEY_SPACE_SP_AD, "x") gives "telsavio_sp_ad_x". Plain concatenation adds no
        // separator.
        return space + key;
    }
}
