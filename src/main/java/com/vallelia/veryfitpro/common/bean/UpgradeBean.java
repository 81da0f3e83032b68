/*
 * Firmware upgrade record with public fields only; toString shows every field except the two
 * description texts.
 */
package com.vallelia.veryfitpro.common.bean;

public class UpgradeBean {
    public int id;
    public int version;
    public String url;
    public String descriptionChinese;
    public String descriptionEnglish;
    public boolean forceUpdate;
    public boolean specialUpgrade;

    @Override
    public String toString() {
        return "UpgradeBean{id=" + id + ", version=" + version + ", url='" + url + "', forceUpdate=" + forceUpdate
                + ", specialUpgrade=" + specialUpgrade + "}";
    }
}
