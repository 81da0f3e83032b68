/*
 * Loads an image URL into an ImageView with Glide, showing placeRes while loading and errorRes if
 * the load fails.
 */
package com.vallelia.veryfitpro.util;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

public class GlideHelper {

    public static void load(Context context, String imageUrl, int errorRes, int placeRes, ImageView imageView) {
        Glide.with(context).load(imageUrl).error(errorRes).placeholder(placeRes).into(imageView);
    }
}
