package com.bradalin.service;

/** Stand-in for the cloud SDK's key/value object; the app's own copy in common.bean does the work. */
public class ACObject extends com.vallelia.veryfitpro.common.bean.ACObject {

    @Override
    public <T> ACObject put(String name, T value) {
        super.put(name, value);
        return this;
    }
}
