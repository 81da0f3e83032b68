/*
 * Supplies user-profile defaults: a bitmap decoded from the bundled default_header drawable and an
 * empty user name.
 */
package com.vallelia.veryfitpro.module.me;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.id.app.comm.lib.IdoApp;
import com.vallelia.veryfitpro.R;
import com.vallelia.veryfitpro.base.BasePresenter;

public class UserInfoPresenter extends BasePresenter {

    /**
     * Decodes a new bitmap from resources on every call, using the application context.
     */
    static public Bitmap getHeader(){
        Resources res = IdoApp.getAppContext().getResources();
        return BitmapFactory.decodeResource(res, R.drawable.default_header);
    }

    static public String getUserName() {
        String name = "";

        return name;
    }

}
