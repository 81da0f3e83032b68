/*
 * Carries one installed app's label, package name, a selection flag and its icon as raw bytes, as
 * a Serializable value. Two instances are equal when their package names match, so lists and sets
 * compare and dedupe entries by package alone.
 */
package com.vallelia.veryfitpro.data.database.bean;

import java.io.Serializable;
import java.util.Arrays;

public class AppInfo implements Serializable
{
    public static final long serialVersionUID = 9120260441512515042L;
    public String appLabel;//应用程序标签
    public String pkgName;//包名
    /**
     * Selection state; it plays no part in equals or hashCode.
     */
    public boolean isChecked;
    public byte[] bitmaps;//应用程序图标

    public String getAppLabel() {
        return appLabel;
    }

    public void setAppLabel(String appName) {
        this.appLabel = appName;
    }

    public String getPkgName() {
        return pkgName;
    }

    public void setPkgName(String pkgName) {
        this.pkgName = pkgName;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (!(obj instanceof AppInfo)) return false;
        AppInfo info = (AppInfo) obj;
        // Null-safe: two null package names count as equal. Label, flag and icon are ignored.
        return pkgName != null ? pkgName.equals(info.getPkgName()) : info.getPkgName() == null;
    }

    @Override
    public int hashCode() {
        // Matches equals: the same pkgName gives the same hash, and a null name maps to 0.
        return pkgName != null ? pkgName.hashCode() : 0;
    }

    @Override
    public String toString() {
        return "AppInfo{" +
                "appLabel='" + appLabel + '\'' +
                ", pkgName='" + pkgName + '\'' +
                ", isChecked=" + isChecked +
                ", bitmaps=" + Arrays.toString(bitmaps) +
                '}';
    }
}
