package com.bribeza.cache.storage;

/**
 * A key-value store of objects.
 */
public interface Cache {
    /** Stores value under key; useCache also keeps the object in memory for later reads. */
    boolean put(String key, Object value, boolean useCache);

    /** The value stored under key read as type, or null. */
    Object get(String key, Class type);

    /** The value stored under key read as type, or defValue. */
    Object get(String key, Object defValue, Class type);

    /**
     * Returns whether the store reports the entry removed.
     */
    boolean delete(String key);
}
