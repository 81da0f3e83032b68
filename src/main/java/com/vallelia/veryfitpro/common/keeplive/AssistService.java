package com.vallelia.veryfitpro.common.keeplive;

import android.app.Service;
import android.content.Intent;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.os.IBinder;

import com.vallelia.ble.BLEManager;
import com.vallelia.veryfitpro.base.BaseDeviceControlAppCallBack;

/**
 * 来电、短信提醒和查找手机：设备发起查找手机时响铃，再次查找或停止时停铃
 */
public class AssistService extends Service {
    private Ringtone ringtone;

    private final BaseDeviceControlAppCallBack controlCallBack = new BaseDeviceControlAppCallBack() {
        @Override
        public void onFindPhone(boolean findPhone, long time) {
            if (findPhone) {
                startRing();
            } else {
                stopRing();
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

    private void startRing() {
        if (ringtone == null) {
            ringtone = RingtoneManager.getRingtone(this,
                    RingtoneManager.getDefaultUri(RingtoneManager.TYPE_RINGTONE));
        }
        if (ringtone != null && !ringtone.isPlaying()) {
            ringtone.play();
        }
    }

    private void stopRing() {
        if (ringtone != null) {
            ringtone.stop();
        }
    }

    @Override
    public void onDestroy() {
        BLEManager.unregisterDeviceControlAppCallBack(controlCallBack);
        stopRing();
        super.onDestroy();
    }
}
