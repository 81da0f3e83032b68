// Plain stand-in for the Facebook SDK (a sign-in service that can't be had): keeps the app id.
package com.facebook;

import android.content.Context;

public class FacebookSdk {
    private static String applicationId;

    public static void sdkInitialize(Context context) {
    }

    public static void setApplicationId(String id) {
        applicationId = id;
    }

    public static String getApplicationId() {
        return applicationId;
    }
}
