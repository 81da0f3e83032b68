/*
 * Each of the four device callbacks does nothing here. A subclass can override the find-phone,
 * anti-lost, control-event or SOS handling alone.
 */
package com.vallelia.veryfitpro.base;

import com.vallelia.ble.callback.DeviceControlAppCallBack;

/**
 * Empty DeviceControlAppCallBack.ICallBack; subclasses override the events they handle.
 */
public class BaseDeviceControlAppCallBack implements DeviceControlAppCallBack.ICallBack {

    @Override
    public void onFindPhone(boolean findPhone, long time) {
    }

    @Override
    public void onAntiLostNotice(boolean on, long time) {
    }

    @Override
    public void onControlEvent(DeviceControlAppCallBack.DeviceControlEventType type) {
    }

    @Override
    public void onOneKeySOS(boolean on, long time) {
    }
}
