package com.bribeza.cache.storage;

/**
 * What kind of value a stored text holds: dataType '0' object, '1' list, '2' map, '3' set; for a
 * list or set keyClazz is the element class, for a map keyClazz and valueClazz are its key and
 * value classes.
 */
public final class DataInfo {
    public final char dataType;
    /**
     * null for a plain object or an empty collection, and valueClazz is null for every type except
     * a map.
     */
    public final Class keyClazz;
    public final Class valueClazz;

    public DataInfo(char dataType, Class keyClazz, Class valueClazz) {
        this.dataType = dataType;
        this.keyClazz = keyClazz;
        this.valueClazz = valueClazz;
    }
}
