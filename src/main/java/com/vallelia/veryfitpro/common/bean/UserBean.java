/*
 * User profile whose identity is its JSON form. equals and hashCode both build the same Gson
 * string, so two beans are equal only when every field serializes the same, and equal beans always
 * share a hash.
 */
package com.vallelia.veryfitpro.common.bean;

import com.google.gson.Gson;

public class UserBean implements Cloneable {
    public String id;
    public String account;
    public String pwd;
    public String username;
    public String birthday;
    public String headerUrl;
    public String headerPath;
    public String dataUrl;
    public String city;
    public String county;
    public int gender;
    public int year;
    public int month;
    public int day;
    public int height;
    public int weight;
    public int heightLb;
    public int weightLb;
    public int weightSt;
    public int accountStatus;

    @Override
    public Object clone() {
        try {
            // A shallow copy, but every field is a String or an int, so the clone shares no
            // mutable state.
            return super.clone();
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }

    @Override
    public boolean equals(Object o) {
        // A new Gson is made on each call, so each equals or hashCode call serializes both beans
        // in full.
        return o instanceof UserBean && toString().equals(o.toString());
    }

    @Override
    public int hashCode() {
        return toString().hashCode();
    }

    @Override
    public String toString() {
        return new Gson().toJson(this);
    }
}
