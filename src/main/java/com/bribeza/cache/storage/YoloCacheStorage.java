/*
 * Keeps one process-wide encrypted cache behind static methods. init builds the single instance,
 * and its constructor stores a CipherCache in the static mCache and initialises FileStorage. Every
 * put, get and delete then goes through mCache. While mCache is null, each call falls back to
 * false, null or the caller's default, so calls made before init, or after a failed init, do not
 * throw.
 */
package com.bribeza.cache.storage;

import android.content.Context;
import android.text.TextUtils;

import com.bribeza.cache.storage.storage.FileStorage;

public class YoloCacheStorage {

    private static Cache mCache;
    private static YoloCacheStorage mYoloCacheStorage;
    /**
     * Double-checked locking: the outer test skips the lock once the instance exists, and the
     * inner test stops two threads that both saw null from each building one.
     */
    public static YoloCacheStorage init(Context context) {
        if (mYoloCacheStorage == null) {
            synchronized (YoloCacheStorage.class){
                if (mYoloCacheStorage==null){
                    mYoloCacheStorage = new YoloCacheStorage(context);
                }
            }
        }
        return mYoloCacheStorage;
    }

    private YoloCacheStorage(Context context) {
        if (context==null){
            throw new IllegalStateException(" context is null");
        }
        // Any failure is printed and swallowed, leaving mCache null so the static methods keep
        // their fallbacks. FileStorage.init is skipped when building the cache throws.
        try {
            if (mCache==null){
                CacheBuilderV2 cacheBuilderV2 = new CacheBuilderV2(context);
                mCache = new CipherCache(cacheBuilderV2);
            }
            FileStorage.init(context);
        }catch (Throwable e){
            e.printStackTrace();
        }
    }

    public static boolean put(String key, Object value) {
        return put(key, value, false);
    }

    public static boolean put(String key, Object value, boolean useCache) {
        if (mCache == null) {
            return false;
        }
        return mCache.put(key, value, useCache);
    }

    public static boolean getBoolean(String key, boolean defValue) {
        Boolean result = (Boolean) get(key, Boolean.class);
        if (result == null) {
            return defValue;
        }
        return result;
    }

    public static long getLong(String key, long defValue) {
        Long result = (Long) get(key, Long.class);
        if (result == null) {
            return defValue;
        }
        return result;
    }

    public static int getInt(String key, int defValue) {
        Integer result = (Integer) get(key, Integer.class);
        if (result == null) {
            return defValue;
        }
        return result;
    }

    public static String getString(String key, String defValue) {
        String result = (String) get(key, String.class);

        // An empty string and the literal text "null" both count as no value and return defValue.
        if (TextUtils.isEmpty(result) || "null".equals(result)) {
            return defValue;
        }

        return result;
    }

    private static Object get(String key, Class type){
        if (mCache == null) {
            return null;
        }
        return mCache.get(key,type);
    }

    public static Object getData(String key, Object defValue, Class type) {
        if (mCache == null) {
            return defValue;
        }
        return mCache.get(key, defValue, type);
    }

    public static boolean delete(String key) {
        if (mCache == null) {
            return false;
        }
        return mCache.delete(key);
    }


    /**
     * Gives null whenever mCache is not a CipherCache, including while it is still null.
     */
    public static Object getValueByDecrypt(String key, Class type) {
        return mCache  instanceof CipherCache ?
                ((CipherCache) mCache).getValueByDecrypt(key,type)
                : null ;
    }
}
