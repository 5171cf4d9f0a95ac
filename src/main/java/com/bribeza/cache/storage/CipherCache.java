/*
 * Saves objects as encrypted JSON files and reads them back. On put, the parser turns the value
 * into JSON, the encryption encrypts it under the same key, and FileStorage writes it after the
 * DataInfo header built by dataInfoOf. On get, the shared memory map is checked first. Otherwise
 * getValueByDecrypt splits the header off, rebuilds DataInfo, decrypts the rest and lets the
 * parser rebuild the value. The memory map is a ConcurrentHashMap, which takes no null keys or
 * values, so put turns away a null key and turns a null value into a delete.
 */
package com.bribeza.cache.storage;

import com.bribeza.cache.storage.encrypt.Encryption;
import com.bribeza.cache.storage.parser.Parser;
import com.bribeza.cache.storage.storage.FileStorage;

import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stores each value as JSON encrypted under its own key, together with its DataInfo:
 * "dataType@keyClass@valueClass@cipherText". Values put with useCache are also kept in memory.
 */
public class CipherCache implements Cache {

    private static final String DELIMITER = "@";

    private final FileStorage storage;
    private final Parser parser;
    private final Encryption encryption;
    private final Map<String, Object> memory = new ConcurrentHashMap<>();

    public CipherCache(CacheBuilderV2 builder) {
        storage = builder.getStorage();
        parser = builder.getParser();
        encryption = builder.getEncryption();
    }

    @Override
    public boolean put(String key, Object value, boolean useCache) {
        if (key == null) {
            return false;
        }
        if (value == null) {
            return delete(key);
        }
        try {
            String cipherText = encryption.encrypt(key, parser.toJson(value));
            // The previous memory copy is dropped before writing. Without this, a put with
            // useCache false would leave the old object in memory, and get would keep returning
            // it.
            memory.remove(key);
            if (!storage.put(key, dataInfoOf(value) + cipherText)) {
                return false;
            }
            if (useCache) {
                memory.put(key, value);
            }
            return true;
        } catch (Throwable e) {
            e.printStackTrace();
            return false;
        }
    }

    @Override
    public Object get(String key, Class type) {
        // The memory copy serves only a read of its own class; a read as another class (the same
        // JSON read into another bean) goes to storage.
        Object value = memory.get(key);
        return value != null && type != null && type.isInstance(value) ? value : getValueByDecrypt(key, type);
    }

    @Override
    public Object get(String key, Object defValue, Class type) {
        Object value = get(key, type);
        return value == null ? defValue : value;
    }

    @Override
    public boolean delete(String key) {
        memory.remove(key);
        return storage.delete(key);
    }

    /**
     * Reads the stored text and decrypts it, skipping the memory copy; null when nothing is stored
     * or it cannot be read back.
     */
    public Object getValueByDecrypt(String key, Class type) {
        String stored = storage.get(key);
        if (stored == null) {
            return null;
        }
        try {
            String[] parts = stored.split(DELIMITER, 4);
            DataInfo dataInfo = new DataInfo(parts[0].charAt(0), classOf(parts[1]), classOf(parts[2]));
            return parser.fromString(encryption.decrypt(key, parts[3]), dataInfo, type);
        } catch (Throwable e) {
            e.printStackTrace();
            return null;
        }
    }

    private static String dataInfoOf(Object value) {
        char dataType = '0';
        Object keySample = null;
        Object valueSample = null;
        if (value instanceof List) {
            dataType = '1';
            keySample = first(((List) value));
        } else if (value instanceof Map) {
            dataType = '2';
            Map.Entry entry = (Map.Entry) first(((Map) value).entrySet());
            if (entry != null) {
                keySample = entry.getKey();
                valueSample = entry.getValue();
            }
        } else if (value instanceof Set) {
            dataType = '3';
            keySample = first((Set) value);
        }
        return dataType + DELIMITER + nameOf(keySample) + DELIMITER + nameOf(valueSample) + DELIMITER;
    }

    private static Object first(Collection collection) {
        return collection.isEmpty() ? null : collection.iterator().next();
    }

    private static String nameOf(Object sample) {
        return sample == null ? "" : sample.getClass().getName();
    }

    private static Class classOf(String name) throws ClassNotFoundException {
        return name.isEmpty() ? null : Class.forName(name);
    }
}
