/*
 * Reads only the image bounds first, then decodes the pixels at the largest power-of-two sample
 * size that keeps the shorter side at 200 pixels or more.
 */
package com.vallelia.veryfitpro.customview.camera;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/**
 * Loads a picture file scaled down to about 200 pixels on its short side.
 */
public class SDCardImageLoader {

    private static final SDCardImageLoader INSTANCE = new SDCardImageLoader();

    public static SDCardImageLoader getInstance() {
        return INSTANCE;
    }

    public Bitmap compressBitmap(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int sample = 1;
        // For 1000x800 the short side is 800: 800/2 and 800/4 are both at least 200, so sample
        // reaches 4; 800/8 is 100, so the loop stops and the image decodes at about 250x200.
        while (Math.min(options.outWidth, options.outHeight) / (sample * 2) >= 200) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        return BitmapFactory.decodeFile(path, options);
    }
}
