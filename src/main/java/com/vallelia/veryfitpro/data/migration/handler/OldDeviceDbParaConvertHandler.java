/*
 * Carries the settings of the last bound device from the old database into the new app's models.
 * It maps the device address to its old id, then runs a fixed series of handlers with that id.
 * Each handler first checks that its old table exists and reads the rows for the id. It then
 * either queues a converted protocol model through a BLEManager pending setter or saves the value
 * in preferences. No handler reads another's output, so the calls could be reordered without
 * changing what each one produces. The user info handler is different: it ignores the id and also
 * writes two app-side profile stores.
 */
package com.vallelia.veryfitpro.data.migration.handler;

import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.id.app.comm.lib.log.LogUtil;
import com.id.app.comm.lib.utils.AppSharedPreferencesUtils;
import com.id.app.comm.lib.utils.GsonUtil;
import com.id.app.comm.lib.utils.SPUtils;
import com.vallelia.ble.BLEManager;
import com.vallelia.ble.protocol.model.Alarm;
import com.vallelia.ble.protocol.model.DisplayMode;
import com.vallelia.ble.protocol.model.HeartRateInterval;
import com.vallelia.ble.protocol.model.LongSit;
import com.vallelia.ble.protocol.model.NotDisturbPara;
import com.vallelia.ble.protocol.model.UserInfo;
import com.vallelia.veryfitpro.common.bean.UserBean;
import com.vallelia.veryfitpro.data.database.ProDbUtils;
import com.vallelia.veryfitpro.data.database.bean.DaoSession;
import com.vallelia.veryfitpro.data.database.bean.NoticeOnOff;
import com.vallelia.veryfitpro.data.migration.old.bean.OldAlarmNotify;
import com.vallelia.veryfitpro.data.migration.old.bean.OldAlarmNotifyDao;
import com.vallelia.veryfitpro.data.migration.old.bean.OldDisplayMode;
import com.vallelia.veryfitpro.data.migration.old.bean.OldDisplayModeDao;
import com.vallelia.veryfitpro.data.migration.old.bean.OldFindPhoneSwitch;
import com.vallelia.veryfitpro.data.migration.old.bean.OldFindPhoneSwitchDao;
import com.vallelia.veryfitpro.data.migration.old.bean.OldHeartRateInterval;
import com.vallelia.veryfitpro.data.migration.old.bean.OldHeartRateIntervalDao;
import com.vallelia.veryfitpro.data.migration.old.bean.OldLongSit;
import com.vallelia.veryfitpro.data.migration.old.bean.OldLongSitDao;
import com.vallelia.veryfitpro.data.migration.old.bean.OldMusicSwitch;
import com.vallelia.veryfitpro.data.migration.old.bean.OldMusicSwitchDao;
import com.vallelia.veryfitpro.data.migration.old.bean.OldNotDisturb;
import com.vallelia.veryfitpro.data.migration.old.bean.OldNotDisturbDao;
import com.vallelia.veryfitpro.data.migration.old.bean.OldNoticeSwitch;
import com.vallelia.veryfitpro.data.migration.old.bean.OldNoticeSwitchDao;
import com.vallelia.veryfitpro.data.migration.old.bean.OldUserInfos;
import com.vallelia.veryfitpro.data.migration.old.utils.SPOldUtils;
import com.vallelia.veryfitpro.data.sp.ProSpDataManager;
import com.vallelia.veryfitpro.data.sp.bean.ProUserInfo;
import com.vallelia.veryfitpro.module.me.MineInfoHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Has only static members and is package-private, so only code in this package can start the
 * migration.
 */
class OldDeviceDbParaConvertHandler {

    /**
     * Returns with no effect when the address is empty or no old id maps to it. Otherwise every
     * handler runs, and each one silently skips a setting whose table or rows are missing.
     */
    static void handle(String lastBindMacAddress, SQLiteDatabase sqLiteDatabase, DaoSession daoSession, Map<Long, String> basicInfoDIdToAddressMap) {
        if (TextUtils.isEmpty(lastBindMacAddress)) {
            return;
        }
        // When more than one id maps to the same address, the map's iteration order decides which
        // id is used.
        final Long finalDid = findMatchDid(lastBindMacAddress, basicInfoDIdToAddressMap);
        if (finalDid == null) {
            return;
        }
        //闹钟
        handleAlarmNotify(sqLiteDatabase, daoSession, finalDid);
        //追回手机
        handleFindPhoneSwitch(sqLiteDatabase, daoSession, finalDid);
        //久坐
        handleLongSit(sqLiteDatabase, daoSession, finalDid);
        //音乐开关
        handleMusicSwitch(sqLiteDatabase, daoSession, finalDid);
        //勿扰模式
        handleNotDisturb(sqLiteDatabase, daoSession, finalDid);
        //消息设置
        handleNoticeSwitch(sqLiteDatabase, daoSession, finalDid);
        //用户信息
        handleUserInfo(sqLiteDatabase, daoSession, finalDid);
        //显示模式
        handleDisplayMode(sqLiteDatabase, daoSession, finalDid);
        //心率模式
        handleHeartRateInterval(sqLiteDatabase, daoSession, finalDid);



    }


    /**
     * Scans the map linearly and returns the key of the first entry whose value equals the
     * address, or null if none matches. The caller has already ruled out an empty address, and the
     * map itself must not be null.
     */
    private static Long findMatchDid(String deviceAddress, Map<Long, String> basicInfoDIdToAddressMap) {
        Long did = null;
        for (Map.Entry<Long, String> entry : basicInfoDIdToAddressMap.entrySet()) {
            if (deviceAddress.equals(entry.getValue())) {
                did = entry.getKey();
                break;
            }
        }
        return did;
    }


    private static void handleDisplayMode(SQLiteDatabase sqLiteDatabase, DaoSession daoSession, Long finalDid) {
        // The existence check keeps the DAO query away from a table this old database never
        // created, since SQLite rejects a query on a missing table.
        boolean hasTable = ProDbUtils.isTableExist(sqLiteDatabase, "DISPLAY_MODE");
        if (hasTable) {
            List<OldDisplayMode> oldDisplayModeList = daoSession.getOldDisplayModeDao().queryBuilder()
                    .where(OldDisplayModeDao.Properties.DId.eq(finalDid)).list();
            // Only the first matching row is used, even if the old table holds several rows for
            // this device.
            if (oldDisplayModeList != null && oldDisplayModeList.size() != 0) {
                OldDisplayMode displayModeInfo = oldDisplayModeList.get(0);
                DisplayMode displayMode = new DisplayMode();
                displayMode.mode = displayModeInfo.mode;
                BLEManager.setDisplayModePending(displayMode);
            }
        }

    }

    /**
     * The old row's maxValue becomes the user's maximum heart rate, and the three thresholds are
     * copied unchanged. The result is logged before it is queued.
     */
    private static void handleHeartRateInterval(SQLiteDatabase sqLiteDatabase, DaoSession daoSession, Long finalDid) {
        boolean hasTable = ProDbUtils.isTableExist(sqLiteDatabase, "HEART_RATE_INTERVAL");
        if (hasTable) {
            List<OldHeartRateInterval> oldHeartRateIntervalList = daoSession.getOldHeartRateIntervalDao().queryBuilder()
                    .where(OldHeartRateIntervalDao.Properties.DId.eq(finalDid)).list();
            if (oldHeartRateIntervalList != null && oldHeartRateIntervalList.size() != 0) {
                OldHeartRateInterval oldInfo = oldHeartRateIntervalList.get(0);

                HeartRateInterval info = new HeartRateInterval();
                info.setLimintThreshold(oldInfo.getLimintThreshold());
                info.setAerobicThreshold(oldInfo.getAerobicThreshold());
                info.setBurnFatThreshold(oldInfo.getBurnFatThreshold());
                info.setUserMaxHR(oldInfo.getMaxValue());
                LogUtil.d("DeviceSynchPresenter:" + info.toString());
                BLEManager.setHeartRateIntervalPending(info);
            }
        }
    }

    /**
     * Unlike the other handlers, this one converts every row for the device, so several old alarms
     * become one list queued in a single pending call.
     */
    private static void handleAlarmNotify(SQLiteDatabase sqLiteDatabase, DaoSession daoSession, Long finalDid) {
        boolean hasTable = ProDbUtils.isTableExist(sqLiteDatabase, "ALARM_NOTIFY");
        if (hasTable) {
            List<OldAlarmNotify> oldAlarmNotifyList = daoSession.getOldAlarmNotifyDao().queryBuilder()
                    .where(OldAlarmNotifyDao.Properties.DId.eq(finalDid)).list();
            if (oldAlarmNotifyList != null && oldAlarmNotifyList.size() != 0) {
                List<Alarm> alarms = new ArrayList<>();
                for (OldAlarmNotify oldAlarmNotify : oldAlarmNotifyList) {
                    // A fresh array is made for each alarm so that no two alarms are handed the
                    // same array object.
                    boolean[] weeks = new boolean[7];
                    Alarm alarm = new Alarm();
                    alarm.setAlarmId(oldAlarmNotify.alarmId);
                    // For example, repetitions 7 (binary 111) gives an enabled alarm repeating on
                    // weeks[0] and weeks[1]. The separate status value is copied as-is and is not
                    // derived from this flag.
                    boolean onOff = getWeekRepeatInfo(weeks, oldAlarmNotify.alarmRepetitions);
                    alarm.setOn_off(onOff);
                    alarm.setWeekRepeat(weeks);
                    alarm.setAlarmHour(oldAlarmNotify.alarmHour);
                    alarm.setAlarmMinute(oldAlarmNotify.alarmMinute);
                    alarm.setAlarmSnoozeDuration(oldAlarmNotify.alarmSnoozeDuration);
                    alarm.setAlarmStatus(oldAlarmNotify.alarmStatus);
                    alarm.setAlarmType(oldAlarmNotify.alarmType);
                    alarms.add(alarm);
                }
                if (alarms.size() > 0) {
                    //写入设备
                    BLEManager.setAlarmPending(alarms);
                }
            }
        }
    }

    /**
     * Only the first row's flag is queued; a device with no row gets no pending find-phone
     * setting.
     */
    private static void handleFindPhoneSwitch(SQLiteDatabase sqLiteDatabase, DaoSession daoSession, Long finalDid) {
        boolean hasTable = ProDbUtils.isTableExist(sqLiteDatabase, "FIND_PHONE_ON_OFF");
        if (hasTable) {
            List<OldFindPhoneSwitch> oldFindPhoneSwitchList = daoSession.getOldFindPhoneSwitchDao().queryBuilder()
                    .where(OldFindPhoneSwitchDao.Properties.DId.eq(finalDid)).list();
            if (oldFindPhoneSwitchList != null && oldFindPhoneSwitchList.size() != 0) {
                //写入设备
                boolean isOpen = oldFindPhoneSwitchList.get(0).getOnOff();
                BLEManager.setFindPhoneSwitchPending(isOpen);
            }
        }
    }

    /**
     * Uses the same repetitions encoding as alarms, so bit 0 drives setOnOff and bits 1 to 7 fill
     * the seven week slots. Only the first row is converted.
     */
    private static void handleLongSit(SQLiteDatabase sqLiteDatabase, DaoSession daoSession, Long finalDid) {
        boolean hasTable = ProDbUtils.isTableExist(sqLiteDatabase, "LONG_SIT");
        if (hasTable) {
            List<OldLongSit> oldLongSitList = daoSession.getOldLongSitDao().queryBuilder()
                    .where(OldLongSitDao.Properties.DId.eq(finalDid)).list();
            if (oldLongSitList == null || oldLongSitList.size() == 0) {
                return;
            }
            boolean[] weeks = new boolean[7];
            OldLongSit oldLongSit = oldLongSitList.get(0);
            LongSit longSit = new LongSit();
            boolean onOff = getWeekRepeatInfo(weeks, oldLongSit.getRepetitions());
            longSit.setOnOff(onOff);
            longSit.setWeeks(weeks);
            longSit.setStartHour(oldLongSit.getStartHour());
            longSit.setStartMinute(oldLongSit.getStartMinute());
            longSit.setEndHour(oldLongSit.getEndHour());
            longSit.setEndMinute(oldLongSit.getEndMinute());
            // The interval is copied as stored, with no unit conversion.
            longSit.setInterval(oldLongSit.getInterval());
            BLEManager.setLongSitPending(longSit);

        }
    }

    /**
     * Queues the first row's music switch, or nothing when the device has no row.
     */
    private static void handleMusicSwitch(SQLiteDatabase sqLiteDatabase, DaoSession daoSession, Long finalDid) {
        boolean hasTable = ProDbUtils.isTableExist(sqLiteDatabase, "MUSIC_ONOFF");
        if (hasTable) {
            List<OldMusicSwitch> oldMusicOnOffList = daoSession.getOldMusicSwitchDao().queryBuilder()
                    .where(OldMusicSwitchDao.Properties.DId.eq(finalDid)).list();
            if (oldMusicOnOffList == null || oldMusicOnOffList.size() == 0) {
                return;
            } else {
                boolean isOpen = oldMusicOnOffList.get(0).getOnOff();
                BLEManager.setMusicSwitchPending(isOpen);
            }
        }
    }

    /**
     * Converts the old boolean to the byte form the protocol model holds.
     */
    private static void handleNotDisturb(SQLiteDatabase sqLiteDatabase, DaoSession daoSession, Long finalDid) {
        boolean hasTable = ProDbUtils.isTableExist(sqLiteDatabase, "DO_NOT_DISTURB");
        if (hasTable) {
            List<OldNotDisturb> oldNotDisturbList = daoSession.getOldNotDisturbDao().queryBuilder()
                    .where(OldNotDisturbDao.Properties.DId.eq(finalDid)).list();
            if (oldNotDisturbList == null || oldNotDisturbList.size() == 0) {
                return;
            } else {
                OldNotDisturb oldNotDisturb = oldNotDisturbList.get(0);
                NotDisturbPara notDisturbPara = new NotDisturbPara();
                // For example, a stored true is sent as 0xaa and a stored false as 0x55.
                notDisturbPara.onOFf = oldNotDisturb.onOFf ? 0xaa : 0x55;
                notDisturbPara.startHour = oldNotDisturb.startHour;
                notDisturbPara.startMinute = oldNotDisturb.startMinute;
                notDisturbPara.endHour = oldNotDisturb.endHour;
                notDisturbPara.endMinute = oldNotDisturb.endMinute;
                BLEManager.setNotDisturbParaPending(notDisturbPara);
            }
        }
    }

    /**
     * The notice switches are not queued for the device. They are serialized to JSON and stored in
     * SPUtils under INTELLIGENT_LIST_STATE, replacing any value already stored there.
     */
    private static void handleNoticeSwitch(SQLiteDatabase sqLiteDatabase, DaoSession daoSession, Long finalDid) {
        boolean hasTable = ProDbUtils.isTableExist(sqLiteDatabase, "NOTICE_ON_OFF");
        if (hasTable) {
            List<OldNoticeSwitch> oldNoticeSwitchList = daoSession.getOldNoticeSwitchDao().queryBuilder()
                    .where(OldNoticeSwitchDao.Properties.DId.eq(finalDid)).list();
            if (oldNoticeSwitchList == null || oldNoticeSwitchList.size() == 0) {
                return;
            } else {
                OldNoticeSwitch oldNoticeSwitch = oldNoticeSwitchList.get(0);
                NoticeOnOff newNoticeSwitch = new NoticeOnOff();
                // These per-app switches come from the old table row, field by field.
                newNoticeSwitch.CalendaronOff = oldNoticeSwitch.getCalendaronOff();
                newNoticeSwitch.EmailonOff = oldNoticeSwitch.getEmailonOff();
                newNoticeSwitch.MsgonOff = oldNoticeSwitch.getMsgonOff();
                newNoticeSwitch.WxonOff = oldNoticeSwitch.getWxonOff();
                newNoticeSwitch.QQonOff = oldNoticeSwitch.getQQonOff();
                newNoticeSwitch.WeiboonOff = oldNoticeSwitch.getWeiboonOff();
                newNoticeSwitch.FacebookonOff = oldNoticeSwitch.getFacebookonOff();
                newNoticeSwitch.TwitteronOff = oldNoticeSwitch.getTwitteronOff();
                newNoticeSwitch.WhatsapponOff = oldNoticeSwitch.getWhatsapponOff();
                newNoticeSwitch.MessengeronOff = oldNoticeSwitch.getMessengeronOff();
                newNoticeSwitch.InstagramonOff = oldNoticeSwitch.getInstagramonOff();
                newNoticeSwitch.LinkedinonOff = oldNoticeSwitch.getLinkedinonOff();
                // The call switch is set through its setter, while the other switches are assigned
                // to public fields directly.
                newNoticeSwitch.setCallonOff(oldNoticeSwitch.getCallonOff());


                // These apps have no column in the old table, so their switches are read from the
                // old shared preferences by key, as the keys stand. Each defaults to false when
                // missing, and the casts require the stored values to be Boolean.
                newNoticeSwitch.vKontakteOnOff = (Boolean) SPOldUtils.get("VKontakte_KEY", false);
                newNoticeSwitch.lineOnOff = (Boolean) SPOldUtils.get("Line_KEY", false);
                newNoticeSwitch.viberOnOff = (Boolean) SPOldUtils.get("Viber_KEY", false);
                newNoticeSwitch.kakaoTalkOnOff = (Boolean) SPOldUtils.get("KakaoTalk_KEY", false);
                newNoticeSwitch.skype = (Boolean) SPOldUtils.get("Skey_KEY", false);
                newNoticeSwitch.gmailOnOff = (Boolean) SPOldUtils.get("GMAIL_KEY", false);
                newNoticeSwitch.outLookOnOff = (Boolean) SPOldUtils.get("OUTLOOK_KEY", false);
                newNoticeSwitch.snapchatOnOff = (Boolean) SPOldUtils.get("SNAPCHAT_KEY", false);
                // The call delay defaults to 3 when the old preference is absent, and the stored
                // value must be an Integer.
                newNoticeSwitch.callDelayTime = (Integer) SPOldUtils.get("PHONE_VALUE", 3);
                SPUtils.put("INTELLIGENT_LIST_STATE", GsonUtil.toJson(newNoticeSwitch));
            }
        }
    }

    /**
     * Unlike the other handlers, this one does not filter by device id; it takes the first row of
     * the whole table. It writes three destinations: a pending device UserInfo, a ProUserInfo
     * saved through ProSpDataManager, and a UserBean saved through MineInfoHelper.
     */
    private static void handleUserInfo(SQLiteDatabase sqLiteDatabase, DaoSession daoSession, Long finalDid) {
        boolean hasTable = ProDbUtils.isTableExist(sqLiteDatabase, "USERINFOS");
        if (hasTable) {
            List<OldUserInfos> oldUserInfosList = daoSession.getOldUserInfosDao().queryBuilder().list();
            if (oldUserInfosList == null || oldUserInfosList.size() == 0) {
                return;
            } else {
                //当前暂时只有一套数据
                OldUserInfos oldUserInfos = oldUserInfosList.get(0);

                // The device payload takes weight, birth date, gender and height from the old row.
                UserInfo userInfo = new UserInfo();
                userInfo.weight = oldUserInfos.weight;
                userInfo.year = oldUserInfos.year;
                userInfo.month = oldUserInfos.month;
                userInfo.day = oldUserInfos.day;
                userInfo.gender = oldUserInfos.gender;
                userInfo.height = oldUserInfos.height;
                //同步个人信息,添加到发送队列
                BLEManager.setUserInfoPending(userInfo);

                // The stored profile copies the name, birth date, gender, height and the two
                // goal-like fields sleepData and sportData. No weight is set here.
                ProUserInfo proUserInfo = new ProUserInfo();
                proUserInfo.userName = oldUserInfos.userName;
                proUserInfo.year = oldUserInfos.year;
                proUserInfo.month = oldUserInfos.month;
                proUserInfo.day = oldUserInfos.day;
                proUserInfo.gender = oldUserInfos.gender;
                proUserInfo.height = oldUserInfos.height;
                proUserInfo.sleepData = oldUserInfos.sleepData;
                proUserInfo.sportData = oldUserInfos.sportData;
                ProSpDataManager.saveUserInfo(proUserInfo);


                // Weight and height are taken from AppSharedPreferencesUtils rather than from the
                // old row, so this bean can differ from the device payload queued above.
                UserBean userBean = new UserBean();
                userBean.year = oldUserInfos.year;
                userBean.month = oldUserInfos.month;
                userBean.day = oldUserInfos.day;
                userBean.gender = oldUserInfos.gender;
                userBean.weight = AppSharedPreferencesUtils.getInstance().getUserWeight();
                userBean.height = AppSharedPreferencesUtils.getInstance().getUserHeight();
                userBean.username = oldUserInfos.userName;
                MineInfoHelper.saveUserInfo(userBean);
            }
        }
    }

    // Bits 1..7 of the repetitions value are the weekdays, bit 0 is the on/off flag.
    private static boolean getWeekRepeatInfo(boolean[] weeks, int oldAlarmRepetitions) {
        // Writes all seven slots of the caller's array in place, so earlier contents are always
        // overwritten, and returns the on/off flag separately. For example, 129 (binary 10000001)
        // sets only weeks[6] and returns true.
        boolean onOff = true;
        for (int i = 1; i < 8; i++) {
            // Shifting right by i and masking with 1 isolates bit i; bit 1 lands in weeks[0] and
            // bit 7 in weeks[6].
            if ((oldAlarmRepetitions >> i & 1) == 1) {
                weeks[i - 1] = true;
            } else {
                weeks[i - 1] = false;
            }
        }
        // A clear bit 0 turns the setting off no matter which days are set. For example, 6 gives
        // weeks[0] and weeks[1] true but returns false.
        if ((oldAlarmRepetitions & 0x01) != 1) {
            onOff = false;
        }
        return onOff;
    }
}
