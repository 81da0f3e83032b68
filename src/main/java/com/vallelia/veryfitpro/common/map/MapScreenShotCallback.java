/*
 * Receives the map screenshot bitmap once a shot completes.
 */
package com.vallelia.veryfitpro.common.map;

import android.graphics.Bitmap;

public interface MapScreenShotCallback {
    void shotComplet(Bitmap bitmap);
}
