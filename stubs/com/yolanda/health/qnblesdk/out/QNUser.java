// Plain stand-in for the QN body-fat scale SDK: the person being measured.
package com.yolanda.health.qnblesdk.out;

import java.util.Date;

public class QNUser {
    public final String userId;
    public final float height;
    public final String gender;
    public final Date birthday;

    QNUser(String userId, float height, String gender, Date birthday) {
        this.userId = userId;
        this.height = height;
        this.gender = gender;
        this.birthday = birthday;
    }
}
