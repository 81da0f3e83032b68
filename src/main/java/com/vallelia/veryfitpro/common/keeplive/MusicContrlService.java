/*
 * onCreate registers a device control callback and onDestroy unregisters it, so music keys from
 * the device are handled only while the service exists. The callback maps play/pause, next and
 * previous to the matching media key codes and ignores every other event type. sendMediaKey
 * delivers each key as ACTION_MEDIA_BUTTON broadcasts aimed at the player package stored by
 * ProSpDeviceManager.
 */
package com.vallelia.veryfitpro.common.keeplive;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.view.KeyEvent;

import com.vallelia.ble.BLEManager;
import com.vallelia.ble.callback.DeviceControlAppCallBack;
import com.vallelia.veryfitpro.base.BaseDeviceControlAppCallBack;
import com.vallelia.veryfitpro.module.device.ProSpDeviceManager;

/**
 * 音乐控制保活服务：设备处于音乐模式时保持应用在后台运行，把设备的音乐按键作为媒体按键发给选中的播放器
 */
public class MusicContrlService extends Service {

    private final BaseDeviceControlAppCallBack controlCallBack = new BaseDeviceControlAppCallBack() {
        @Override
        public void onControlEvent(DeviceControlAppCallBack.DeviceControlEventType type) {
            switch (type) {
                case MUSIC_PLAY_PAUSE:
                    sendMediaKey(KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE);
                    break;
                case MUSIC_NEXT:
                    sendMediaKey(KeyEvent.KEYCODE_MEDIA_NEXT);
                    break;
                case MUSIC_PREVIOUS:
                    sendMediaKey(KeyEvent.KEYCODE_MEDIA_PREVIOUS);
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    public void onCreate() {
        super.onCreate();
        BLEManager.registerDeviceControlAppCallBack(controlCallBack);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * 按下和抬起各发一次
     */
    private void sendMediaKey(int keyCode) {
        // A down event followed by an up event, in that order, like one press of a headset button.
        for (int action : new int[]{KeyEvent.ACTION_DOWN, KeyEvent.ACTION_UP}) {
            Intent intent = new Intent(Intent.ACTION_MEDIA_BUTTON);
            // When the stored name is null, setPackage puts no package limit on the broadcast.
            intent.setPackage(ProSpDeviceManager.getMusicPlayPackageName());
            intent.putExtra(Intent.EXTRA_KEY_EVENT, new KeyEvent(action, keyCode));
            sendBroadcast(intent);
        }
    }

    @Override
    public void onDestroy() {
        BLEManager.unregisterDeviceControlAppCallBack(controlCallBack);
        super.onDestroy();
    }
}
