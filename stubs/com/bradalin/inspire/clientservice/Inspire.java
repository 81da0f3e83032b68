package com.bradalin.inspire.clientservice;

import android.content.Context;

import com.bradalin.utils.LogUtil;

import org.json.JSONObject;

/** Stand-in for the cloud's analytics client: an event is logged, not uploaded. */
public class Inspire {
    private static Inspire instance;

    public static synchronized Inspire getInstance(Context context) {
        if (instance == null) {
            instance = new Inspire();
        }
        return instance;
    }

    public void track(String event, JSONObject data) {
        LogUtil.d("Inspire", event + " " + data);
    }
}
