package com.vallelia.veryfitpro.data.sp.bean;

/**
 * The user's profile as kept in preferences (JSON); gender 0 male, 1 female.
 */
public class ProUserInfo {
    public String userName;
    public int year;
    public int month;
    public int day;
    public int gender;
    public int height;
    public int weight;
    public int sportData;
    public int sleepData;
}
