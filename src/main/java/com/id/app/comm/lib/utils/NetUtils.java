/*
 * Reports whether the active network is connected; the no-argument form uses the app context from
 * IdoApp.
 */
package com.id.app.comm.lib.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.id.app.comm.lib.IdoApp;

public class NetUtils {

    public static boolean isConnected() {
        return isConnected(IdoApp.getAppContext());
    }

    public static boolean isConnected(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing service or no active network both count as not connected.
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
