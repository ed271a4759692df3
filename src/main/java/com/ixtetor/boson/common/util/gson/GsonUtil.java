package com.ixtetor.boson.common.util.gson;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;

/**
 * JSON to and from objects with one shared Gson.
 */
public class GsonUtil {
    private static final Gson sGson = new Gson();

    public static <T> T parseJSON(String json, Type type) {
        return sGson.fromJson(json, type);
    }

    public static String objectToJson(Object object) {
        return sGson.toJson(object);
    }

    public static <T> ArrayList<T> jsonToArrayList(String json, Class<T> clazz) {
        return sGson.fromJson(json, TypeToken.getParameterized(ArrayList.class, clazz).getType());
    }
}
