package com.vallelia.veryfitpro.common.keeplive;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * 音乐控制保活服务：设备处于音乐模式时保持应用在后台运行
 */
public class MusicContrlService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
