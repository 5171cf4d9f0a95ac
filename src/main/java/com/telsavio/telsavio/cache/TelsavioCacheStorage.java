package com.telsavio.telsavio.cache;

import android.content.Context;

import com.bribeza.cache.storage.YoloCacheStorage;

/**
 * The SDK's view of the app's one key-value store, YoloCacheStorage: the SDK reads what the app
 * writes there (install info, referrer source) under the same keys. asyPut is the store's put.
 */
public abstract class TelsavioCacheStorage {

    public static void init(Context context) {
        YoloCacheStorage.init(context);
    }

    /**
     * Returns the store's own result, which asyPut drops. Use this form when the caller must know
     * the write went through.
     */
    public static boolean put(String key, Object value) {
        return YoloCacheStorage.put(key, value);
    }

    public static void asyPut(String key, Object value) {
        YoloCacheStorage.put(key, value);
    }

    /**
     * encrypt: stored the way YoloCacheStorage stores its cipher copies.
     */
    public static void asyPut(String key, Object value, boolean encrypt) {
        // Reads must use the same encrypt choice as the write, or they look under the other copy.
        YoloCacheStorage.put(key, value, encrypt);
    }

    public static int getInt(String key, int defValue) {
        return YoloCacheStorage.getInt(key, defValue);
    }

    public static long getLong(String key, long defValue) {
        return YoloCacheStorage.getLong(key, defValue);
    }

    public static String getString(String key, String defValue) {
        return YoloCacheStorage.getString(key, defValue);
    }

    public static Object getData(String key, Object defValue, Class type) {
        return YoloCacheStorage.getData(key, defValue, type);
    }
}
