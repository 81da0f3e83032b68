/*
 * Holds a user's header bitmap, display strings for birthday, weight and height, and the UserBean.
 */
package com.vallelia.veryfitpro.module.me;

import android.graphics.Bitmap;

import com.vallelia.veryfitpro.common.bean.UserBean;

public class UserVO {
    public Bitmap headerBitmap;

    public String birthday;
    public String weightStr;
    public String heightStr;

    public UserBean userBean;
}
