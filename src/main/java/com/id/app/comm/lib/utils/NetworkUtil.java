/*
 * Same connectivity check as NetUtils.isConnected, under another name.
 */
package com.id.app.comm.lib.utils;

import android.content.Context;

public class NetworkUtil {

    public static boolean checkNetworkConnect(Context context) {
        return NetUtils.isConnected(context);
    }
}
