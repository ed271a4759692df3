package com.ixtetor.util;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.ixtetor.jnwtv.utils.GsonUtils;

import java.util.List;

/**
 * JSON to and from the app's beans, through the app's shared Gson.
 */
public class JsonUtil {
    private static final Gson sSerialGson = new GsonBuilder().serializeNulls().create();

    public static <T> T Json2T(String json, Class<T> clazz) {
        return GsonUtils.instance().fromJson(json, clazz);
    }

    /** A JSON array read as a list of clazz. */
    public static <T> List<T> Json2List(String json, Class<T> clazz) {
        return GsonUtils.instance().fromJson(json, TypeToken.getParameterized(List.class, clazz).getType());
    }

    public static String Object2Json(Object object) {
        return GsonUtils.instance().toJson(object);
    }

    public static String list2json(List<?> list) {
        return GsonUtils.instance().toJson(list);
    }

    /** Like list2json, but null entries are written as null rather than left out of objects. */
    public static String list2JsonSerial(List<?> list) {
        return sSerialGson.toJson(list);
    }
}
