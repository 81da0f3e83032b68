// Plain stand-in for the MobSDK/ShareSDK initialiser (a social sharing service that can't be had).
package com.mob;

import android.content.Context;

public class MobSDK {
    private static Context context;

    public static void init(Context ctx) {
        context = ctx.getApplicationContext();
    }

    public static Context getContext() {
        return context;
    }
}
