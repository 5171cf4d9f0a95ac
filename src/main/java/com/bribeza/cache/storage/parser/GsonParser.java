/*
 * Turns JSON text back into objects, lists, sets and maps whose element types arrive as Class
 * objects, using Gson. The public fromString picks a shape from dataInfo.dataType ('0' object, '1'
 * list, '2' map, '3' set). It takes element types first from clazz, then from dataInfo's keyClazz
 * and valueClazz. Collections are parsed untyped, then each element is written back to JSON and
 * parsed again as its target class, because a raw Class carries no type arguments.
 */
package com.bribeza.cache.storage.parser;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.bribeza.cache.storage.DataInfo;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Implementation of {@link Parser} for gson.
 */
public final class GsonParser implements Parser {
    private final Gson gson;

    public GsonParser(Gson gson) {
        this.gson = gson;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public Object fromString(String json, DataInfo dataInfo, Class clazz) {
        if (json == null) {
            return null;
        }

        // 优化 List<T> Map<K,V> 等泛型能力
        Class keyClass = dataInfo.keyClazz;
        Class valueClass = dataInfo.valueClazz;

        // With no key class recorded, clazz serves as the element type for lists and sets. toSet
        // never returns null, so a '3' request always returns here.
        if (keyClass == null && clazz != null) {
            if (dataInfo.dataType == '0') {
                Object o = toObject(json, clazz);
                if (o != null) return o;
            }

            if (dataInfo.dataType == '1') {
                Object o = toList(json, clazz);
                if (o != null) return o;
            }

            if (dataInfo.dataType == '3') {
                Object o = toSet(json, clazz);
                if (o != null) return o;
            }
        }

        // With only a key class recorded, keyClass types the map keys and clazz the values. toMap
        // never returns null, so this branch always returns.
        if (valueClass == null && keyClass != null && clazz != null && dataInfo.dataType == '2') {
            Object o = toMap(json, keyClass, clazz);
            if (o != null) return o;
        }

        return this.fromString(json,dataInfo,keyClass,valueClass,clazz);
    }

    /**
     * Fallback that uses only the classes stored in dataInfo; an unknown dataType code gives null.
     */
    private Object fromString(String json, DataInfo dataInfo, Class keyClass, Class valueClass, Class clazz){
        switch (dataInfo.dataType) {
            case '0':
                return toObject(json, clazz);
            case '1':
                return toList(json, keyClass, clazz);
            case '2':
                return toMap(json, keyClass, valueClass);
            case '3':
                return toSet(json, keyClass);
        }

        return null;
    }

    private Object toObject(String json, Class clazz) {
        return this.fromJson(json, clazz);
    }

    private Object toList(String json, Class keyClass) {
        return toList(json, keyClass, null);
    }

    private Object toList(String json, Class keyClass, Class valueClass) {
        if (keyClass == null) {
            return null;
        }

        // Parsed untyped, Gson fills the list with its default types, maps for JSON objects and
        // doubles for numbers. The per-element round trip below rebuilds each one as keyClass, so
        // [{"a":1}] becomes a list holding one keyClass object.
        List list = (List) this.fromJson(json, new ArrayList<>().getClass());
        if (list == null) {
            return null;
        }
        List toList = new ArrayList();

        int size = list.size();
        for (int i = 0; i < size; i++) {
            // An element that fails to parse as keyClass is added as null rather than dropped,
            // because fromJson swallows the error.
            toList.add(i, this.fromJson(toJson(list.get(i)), keyClass));
        }

        return toList;
    }

    private Object toSet(String json, Class keyClass) {
        // Unlike toList, a missing key class or unparseable JSON yields an empty set rather than
        // null.
        Set toSet = new HashSet();
        if (keyClass != null) {
            Set set = (Set) this.fromJson(json, new HashSet<>().getClass());
            if (set == null) {
                return toSet;
            }
            for (Object o : set) {
                toSet.add(this.fromJson(toJson(o), keyClass));
            }
        }

        return toSet;
    }

    private Object toMap(String json, Class keyClass, Class valueClass) {
        // Needs both classes; otherwise, or when json does not parse to a map, an empty map comes
        // back. Keys that convert to equal values overwrite one another.
        Map toMap = new HashMap();
        if (keyClass != null && valueClass != null) {
            Map map = (Map) this.fromJson(json, new HashMap<>().getClass());
            if (map == null) {
                return toMap;
            }
            Set<Map.Entry> entrySet = map.entrySet();
            for (Map.Entry entry : entrySet) {
                toMap.put(this.fromJson(toJson(entry.getKey()), keyClass),
                        this.fromJson(toJson(entry.getValue()), valueClass));
            }
        }

        return toMap;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public Object fromJson(String data, Type type) {
        // Null or empty input yields null without calling Gson. Any parse failure is printed and
        // also turned into null, so callers cannot tell a failure from a JSON null.
        if (TextUtils.isEmpty(data)) {
            return null;
        }
        try {
            return gson.fromJson(data, type);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String toJson(Object src) {
        return gson.toJson(src);
    }
}
