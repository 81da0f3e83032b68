/*
 * Checks runtime permissions against the app context and asks an Activity for them.
 */
package com.id.app.comm.lib.utils;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import com.id.app.comm.lib.IdoApp;

public class PermissionUtil {

    public static boolean checkSelfPermission(String... permissions) {
        // Returns false at the first permission not granted; an empty list gives true.
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(IdoApp.getAppContext(), permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    public static void requestPermissions(Activity activity, int requestCode, String... permissions) {
        // The answer arrives later in the Activity's onRequestPermissionsResult with this
        // requestCode.
        ActivityCompat.requestPermissions(activity, permissions, requestCode);
    }
}
