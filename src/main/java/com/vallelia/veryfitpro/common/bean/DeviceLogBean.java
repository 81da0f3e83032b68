/*
 * Holds device and phone details for a log record, written through setters only. The single way to
 * read them back is toString, which turns the whole bean into JSON with a new Gson, so the JSON
 * keys are the field names.
 */
package com.vallelia.veryfitpro.common.bean;

import com.google.gson.Gson;

public class DeviceLogBean {
    private String country;
    private String city;
    private String createTime;
    private String firmwareVersion;
    private String wristbandModel;
    private String userId;
    private String phoneBrand;
    private String phoneModel;
    private int phoneOs;
    private String phoneOsVersion;

    public void setCountry(String country) {
        this.country = country;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setFirmwareVersion(String firmwareVersion) {
        this.firmwareVersion = firmwareVersion;
    }

    public void setWristbandModel(String wristbandModel) {
        this.wristbandModel = wristbandModel;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setPhoneBrand(String phoneBrand) {
        this.phoneBrand = phoneBrand;
    }

    public void setPhoneModel(String phoneModel) {
        this.phoneModel = phoneModel;
    }

    /**
     * An int, so an unset value stays 0, and Gson writes 0 rather than leaving it out.
     */
    public void setPhoneOs(int phoneOs) {
        this.phoneOs = phoneOs;
    }

    public void setPhoneOsVersion(String phoneOsVersion) {
        this.phoneOsVersion = phoneOsVersion;
    }

    @Override
    public String toString() {
        // Gson leaves out null fields by default, so any setter never called is missing from the
        // JSON, not written as null.
        return new Gson().toJson(this);
    }
}
