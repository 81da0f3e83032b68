/*
 * Firmware update record that is Serializable, so it can travel in an Intent or Bundle. Most
 * fields are public and also have accessors, while forceUpdate and specialUpgrade are private and
 * reached only through theirs. needUpdate has no accessor at all and is reached only as a field.
 */
package com.vallelia.veryfitpro.common.bean;

import java.io.Serializable;

public class DeviceUpdateInfo implements Serializable {
    public String url;
    public int version;
    public String info_ch;
    public String info_en;
    public boolean needUpdate;
    public int id;
    private boolean forceUpdate;
    private boolean specialUpgrade;

    public int getVersion() {
        return version;
    }

    public void setVersion(int version) {
        this.version = version;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getInfo_ch() {
        return info_ch;
    }

    public void setInfo_ch(String info_ch) {
        this.info_ch = info_ch;
    }

    public String getInfo_en() {
        return info_en;
    }

    public void setInfo_en(String info_en) {
        this.info_en = info_en;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public boolean isForceUpdate() {
        return forceUpdate;
    }

    public void setForceUpdate(boolean forceUpdate) {
        this.forceUpdate = forceUpdate;
    }

    public boolean isSpecialUpgrade() {
        return specialUpgrade;
    }

    public void setSpecialUpgrade(boolean specialUpgrade) {
        this.specialUpgrade = specialUpgrade;
    }

    @Override
    public String toString() {
        // Only id, version, url and needUpdate are written; the info texts and the two private
        // flags are left out.
        return "DeviceUpdateInfo{id=" + id + ", version=" + version + ", url='" + url + "', needUpdate=" + needUpdate + "}";
    }
}
