/*
 * Holds a url and an md5 string, both read through getters only.
 */
package com.vallelia.veryfitpro.common.bean;

public class AgpsInfoBean {
    private String md5;
    private String url;

    public String getMd5() {
        return md5;
    }

    public String getUrl() {
        return url;
    }
}
