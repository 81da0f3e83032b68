/*
 * Read-only app version record. The fields have no setters, so they keep null, 0 or false unless
 * filled by reflection, such as a JSON parser.
 */
package com.vallelia.veryfitpro.common.bean;

public class AppVersionInfoBean {
    private String url;
    private String versionName;
    private long fileSize;
    private boolean forceUpdate;
    private String description;

    public String getUrl() {
        return url;
    }

    public String getVersionName() {
        return versionName;
    }

    /**
     * A long, so sizes above Integer.MAX_VALUE fit.
     */
    public long getFileSize() {
        return fileSize;
    }

    public boolean isForceUpdate() {
        return forceUpdate;
    }

    public String getDescription() {
        return description;
    }
}
