package com.vallelia.veryfitpro.common.bean;

import com.vallelia.veryfitpro.base.BaseMessage;

/**
 * Event message carrying a DeviceUpdateInfo. The constructor passes it to BaseMessage and also
 * keeps its own reference in info, which setInfo later changes alone.
 */
public class OtaEvent extends BaseMessage<DeviceUpdateInfo> {

    private DeviceUpdateInfo info;

    public DeviceUpdateInfo getInfo() {
        return info;
    }

    public void setInfo(DeviceUpdateInfo info) {
        this.info = info;
    }

    public OtaEvent(int messageType, DeviceUpdateInfo data) {
        super(messageType, data);
        this.info = data;
    }
}
