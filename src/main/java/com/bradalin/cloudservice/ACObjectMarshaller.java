/*
 * Converts between ACObject and the UTF-8 JSON bytes of the request and reply bodies that AC
 * sends. marshal walks the object's entries through toJsonValue, turning nested values and lists
 * into JSON objects and arrays. unmarshal parses the bytes, and fill copies each key back through
 * fromJsonValue. JSONException is wrapped in IOException in both directions.
 */
package com.bradalin.cloudservice;

import com.bradalin.service.ACObject;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/** JSON form of an ACObject: nested objects and lists both ways, whole numbers read back as Long. */
public class ACObjectMarshaller {

    public static byte[] marshal(ACObject object) throws IOException {
        try {
            return toJson(object).toString().getBytes(StandardCharsets.UTF_8);
        } catch (JSONException e) {
            throw new IOException(e);
        }
    }

    public static void unmarshal(ACObject object, byte[] bytes) throws IOException {
        // Null or empty input leaves the object untouched instead of failing, which lets AC read
        // an empty error body.
        if (bytes == null || bytes.length == 0) {
            return;
        }
        try {
            fill(object, new JSONObject(new String(bytes, StandardCharsets.UTF_8)));
        } catch (JSONException e) {
            throw new IOException(e);
        }
    }

    private static JSONObject toJson(com.vallelia.veryfitpro.common.bean.ACObject object) throws JSONException {
        JSONObject json = new JSONObject();
        for (Map.Entry<String, Object> entry : object.getObjectData().entrySet()) {
            json.put(entry.getKey(), toJsonValue(entry.getValue()));
        }
        return json;
    }

    private static Object toJsonValue(Object value) throws JSONException {
        if (value == null) {
            // Null values are written as JSON null, and fromJsonValue reads them back as null.
            return JSONObject.NULL;
        }
        if (value instanceof com.vallelia.veryfitpro.common.bean.ACObject) {
            return toJson((com.vallelia.veryfitpro.common.bean.ACObject) value);
        }
        if (value instanceof List) {
            JSONArray array = new JSONArray();
            for (Object item : (List<?>) value) {
                array.put(toJsonValue(item));
            }
            return array;
        }
        // Any other value is passed to the JSON library as is.
        return value;
    }

    private static void fill(ACObject object, JSONObject json) throws JSONException {
        Iterator<String> keys = json.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            object.put(key, fromJsonValue(json.get(key)));
        }
    }

    private static Object fromJsonValue(Object value) throws JSONException {
        if (value == JSONObject.NULL) {
            return null;
        }
        if (value instanceof JSONObject) {
            ACObject child = new ACObject();
            // Nested objects are rebuilt recursively as child ACObjects, and arrays as lists of
            // converted items.
            fill(child, (JSONObject) value);
            return child;
        }
        if (value instanceof JSONArray) {
            JSONArray array = (JSONArray) value;
            List<Object> list = new ArrayList<>();
            for (int i = 0; i < array.length(); i++) {
                list.add(fromJsonValue(array.get(i)));
            }
            return list;
        }
        // Whole numbers come back as Long whatever their size, so 5 reads as 5L; decimals stay as
        // the parser returns them.
        if (value instanceof Integer || value instanceof Long) {
            return ((Number) value).longValue();
        }
        return value;
    }
}
