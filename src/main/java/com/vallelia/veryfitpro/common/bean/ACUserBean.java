/*
 * Holds one signed-in user's account and profile fields, which ACHelper fills across login and
 * getUserProfile, saves as JSON, and converts to UserBean.
 */
package com.vallelia.veryfitpro.common.bean;

import java.io.Serializable;

public class ACUserBean implements Serializable {
    /**
     * A non-empty dbUrl is what makes ACHelper mark the profile migrated.
     */
    public String dbUrl;
    public String dbName;


    public String headerUrl;
    public String birthday;
    /**
     * Body fields stay strings as received; ACHelper parses them and adds one to the parsed
     * gender.
     */
    public String gender;
    public String height;
    public String weight;


    public String accout;
    public String pwd;
    public String userName;
    public long userId;


    // The password is masked because this text ends up in saved logs.
    @Override
    public String toString() {
        return "ACUserBean{" +
                "dbUrl='" + dbUrl + '\'' +
                ", dbName='" + dbName + '\'' +
                ", headerUrl='" + headerUrl + '\'' +
                ", birthday='" + birthday + '\'' +
                ", gender='" + gender + '\'' +
                ", height='" + height + '\'' +
                ", weight='" + weight + '\'' +
                ", accout='" + accout + '\'' +
                ", pwd='" + (pwd == null ? null : "***") + '\'' +
                ", username='" + userName + '\'' +
                ", userId=" + userId +
                '}';
    }
}
