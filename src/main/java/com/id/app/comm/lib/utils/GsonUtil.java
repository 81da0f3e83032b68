/*
 * Converts objects to JSON and back with one shared Gson instance. Parse errors come back as null,
 * and array parsing as an empty list, so callers check results instead of catching.
 */
package com.id.app.comm.lib.utils;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Gson conversions; text that isn't valid JSON of the type gives null.
 */
public class GsonUtil {

    private static final Gson GSON = new Gson();

    public static String toJson(Object obj) {
        return GSON.toJson(obj);
    }

    public static <T> T fromJson(String json, Class<T> cls) {
        try {
            return GSON.fromJson(json, cls);
        } catch (JsonParseException | IllegalStateException e) {
            return null;
        }
    }

    /** For a generic type raw&lt;arg&gt;, e.g. ResultBean&lt;UserBean&gt;. */
    public static <T> T fromJson(String json, Class<?> raw, Class<?> arg) {
        try {
            // getParameterized builds the full generic type, so the nested object is parsed as
            // arg's class and not as a map.
            return GSON.fromJson(json, TypeToken.getParameterized(raw, arg).getType());
        } catch (JsonParseException | IllegalStateException e) {
            return null;
        }
    }

    public static <T> List<T> analysisJsonArrayToList(String json, Class<T[]> cls) {
        T[] array = fromJson(json, cls);
        // Returns a new, resizable list; Arrays.asList alone would be fixed-size.
        return array == null ? new ArrayList<T>() : new ArrayList<>(Arrays.asList(array));
    }
}
