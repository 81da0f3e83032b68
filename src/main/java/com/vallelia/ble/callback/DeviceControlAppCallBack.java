/*
 * Receives actions the band asks of the phone: find-phone, anti-lost and SOS notices with a time,
 * and camera or music controls as a DeviceControlEventType.
 */
package com.vallelia.ble.callback;

public class DeviceControlAppCallBack {
    public interface ICallBack {
        void onFindPhone(boolean findPhone, long time);

        void onAntiLostNotice(boolean on, long time);

        void onControlEvent(DeviceControlEventType type);

        void onOneKeySOS(boolean on, long time);
    }

    public enum DeviceControlEventType {
        OPEN_CAMERA, TAKE_ONE_PHOTO, CLOSE_CAMERA, MUSIC_PLAY_PAUSE, MUSIC_NEXT, MUSIC_PREVIOUS
    }
}
