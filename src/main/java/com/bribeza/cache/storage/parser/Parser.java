package com.bribeza.cache.storage.parser;

import com.bribeza.cache.storage.DataInfo;

import java.lang.reflect.Type;

/**
 * Turns stored JSON back into objects and objects into JSON.
 */
public interface Parser {
    /**
     * dataInfo tells whether json holds an object, list, map or set and of which classes; clazz is
     * the type the caller asks for.
     */
    Object fromString(String json, DataInfo dataInfo, Class clazz);

    Object fromJson(String data, Type type);

    String toJson(Object src);
}
