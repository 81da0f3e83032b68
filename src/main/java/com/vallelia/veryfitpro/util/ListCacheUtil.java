/*
 * Keeps lists in SPUtils preferences as Gson JSON strings. The getters read a key and parse it;
 * the add methods append one element and return the new JSON without saving it, so the caller has
 * to write it back. updateList drops the first entry whose JSON "mac" field matches.
 */
package com.vallelia.veryfitpro.util;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.id.app.comm.lib.utils.SPUtils;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ListCacheUtil {

    private static Gson mGson = new Gson();

    @Nullable
    public static ArrayList<Long> getStravaTimestampList(String listKey) {
        // Gson parses an empty or missing value to null, which is replaced by an empty list, so
        // callers get a list rather than null.
        String timestamraStr = (String) SPUtils.get(listKey, "");
        DebugLog.d("data待上传的数据===>时间===>" + timestamraStr);
        Type type = new TypeToken<ArrayList<Long>>() {
        }.getType();
        ArrayList<Long> timestamps = mGson.fromJson(timestamraStr, type);
        if (timestamps == null) {
            timestamps = new ArrayList<>();
        }
        return timestamps;
    }

    @Nullable
    public static ArrayList<String> getLocalList(String listKey) {
        String latStr = (String) SPUtils.get(listKey, "");
        Type type = new TypeToken<ArrayList<String>>() {
        }.getType();
        // Unlike getStravaTimestampList, an empty stored value comes back as null here.
        return mGson.fromJson(latStr, type);
    }

    public static String addTimestamp2List(Long timestamp, List<Long> timestamps) {
        if (timestamps == null) {
            timestamps = new ArrayList<>();
        }
        timestamps.add(timestamp);
        // The list passed in is changed in place, and a null list becomes a one-element list;
        // appending 5 to [3] returns "[3,5]".
        String timestampJsonStr = mGson.toJson(timestamps);
        return timestampJsonStr;

    }

    @NonNull
    public static String addJsonToList(String addContent, ArrayList<String> carrier) {
        if (carrier == null) {
            carrier = new ArrayList<>();
        }
        carrier.add(addContent);
        String listJson = mGson.toJson(carrier);
        return listJson;
    }

    /**
     * Only the first matching entry is removed, in place; entries that aren't JSON or lack a mac
     * field are skipped. The result is true only for a null or empty list and false otherwise,
     * whether or not anything was removed.
     */
    public static boolean updateList(String mac, ArrayList<String> result) {
        if (result == null || result.size() == 0) {
            return true;
        }
        // The class lock only orders this loop against other code that also locks
        // ListCacheUtil.class.
        synchronized (ListCacheUtil.class) {
            String find;
            for (int i = 0; i < result.size(); i++) {
                find = null;
                try {
                    find = new JSONObject(result.get(i)).getString("mac");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                if (find != null && find.equals(mac)) {
                    result.remove(i);
                    break;
                }
            }
        }
        return false;
    }
}
