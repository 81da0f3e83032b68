/*
 * onCreate registers a device control callback and a call-state listener, and onDestroy removes
 * both, drops any pending call task and stops the ringtone. The listener and callTask share
 * incomingNumber and callShown through the main-thread handler. Ringing schedules callTask after
 * the delay in preferences, and callTask records that the device was told, so a later state change
 * sends a stop only for a call the device was shown.
 */
package com.vallelia.veryfitpro.common.keeplive;

import android.app.Service;
import android.content.Intent;
import android.database.Cursor;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Handler;
import android.os.IBinder;
import android.provider.ContactsContract;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.id.app.comm.lib.utils.AppSharedPreferencesUtils;
import com.vallelia.ble.BLEManager;
import com.vallelia.veryfitpro.base.BaseDeviceControlAppCallBack;
import com.vallelia.veryfitpro.data.database.bean.NoticeOnOff;
import com.vallelia.veryfitpro.module.device.ProSpDeviceManager;

/**
 * 来电提醒和查找手机：来电响铃超过设置的延时后把来电人发给设备，挂断或接听时通知设备结束；
 * 设备发起查找手机时响铃，再次查找或停止时停铃
 */
public class AssistService extends Service {
    private Ringtone ringtone;
    private final Handler handler = new Handler();
    private String incomingNumber;
    private boolean callShown;

    /**
     * The device's find-phone event starts or stops the ringtone.
     */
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

    private final Runnable callTask = new Runnable() {
        @Override
        public void run() {
            BLEManager.setIncomingCallInfo(getContactName(incomingNumber), incomingNumber);
            // Marks the call as shown, so that ending or answering it sends a stop to the device.
            callShown = true;
        }
    };

    private final PhoneStateListener phoneStateListener = new PhoneStateListener() {
        @Override
        public void onCallStateChanged(int state, String phoneNumber) {
            // Any state change first cancels a pending notice, so a call answered or ended before
            // the delay never reaches the device, and a repeated ringing state restarts the delay.
            handler.removeCallbacks(callTask);
            NoticeOnOff noticeOnOff = ProSpDeviceManager.getNoticeOff();
            if (state == TelephonyManager.CALL_STATE_RINGING) {
                if (noticeOnOff != null && noticeOnOff.isCallonOff()) {
                    incomingNumber = phoneNumber;
                    // The preference is in seconds; for example, 3 gives 3000 ms.
                    handler.postDelayed(callTask, AppSharedPreferencesUtils.getInstance().getPhoneValue() * 1000L);
                }
            } else if (callShown) {
                callShown = false;
                BLEManager.setStopInComingCall();
            }
        }
    };

    @Override
    public void onCreate() {
        super.onCreate();
        BLEManager.registerDeviceControlAppCallBack(controlCallBack);
        ((TelephonyManager) getSystemService(TELEPHONY_SERVICE)).listen(phoneStateListener,
                PhoneStateListener.LISTEN_CALL_STATE);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * 通讯录里的名字，没有时用号码
     */
    private String getContactName(String number) {
        // An empty or null number is returned as it is, without a lookup. Otherwise the first
        // match's display name is used.
        String name = number;
        if (TextUtils.isEmpty(number)) {
            return name;
        }
        Cursor cursor = getContentResolver().query(Uri.withAppendedPath(ContactsContract.PhoneLookup.CONTENT_FILTER_URI,
                Uri.encode(number)), new String[]{ContactsContract.PhoneLookup.DISPLAY_NAME}, null, null, null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                name = cursor.getString(0);
            }
            cursor.close();
        }
        return name;
    }

    private void startRing() {
        // The ringtone is made once and reused. getRingtone can return null, hence the second
        // check.
        if (ringtone == null) {
            ringtone = RingtoneManager.getRingtone(this,
                    RingtoneManager.getDefaultUri(RingtoneManager.TYPE_RINGTONE));
        }
        // Not restarted while it is already playing, so repeated find requests don't restart the
        // sound.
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
        ((TelephonyManager) getSystemService(TELEPHONY_SERVICE)).listen(phoneStateListener,
                PhoneStateListener.LISTEN_NONE);
        // Stops a pending notice from firing after the service is gone.
        handler.removeCallbacks(callTask);
        stopRing();
        super.onDestroy();
    }
}
