/*
 * onNotificationPosted checks the master switch from AppNotifedPersenter and then isAppOn. If both
 * pass, it hands the package name and the notification's title and text to
 * BLEManager.setNewMessageDetailInfo. isAppOn combines three sources: the stored switch record
 * from ProSpDeviceManager.getNoticeOff, the band's capabilities from
 * LocalDataManager.getSupportFunctionInfo, and the checked-package list. Those sources decide
 * which of its three rules applies. The text helper turns missing extras into empty strings, so
 * the band call never receives null.
 */
package com.efitpro.second.ui.services;

import android.app.Notification;
import android.os.Bundle;
import android.provider.Telephony;
import android.service.notification.NotificationListenerService;
import android.service.notification.StatusBarNotification;

import com.vallelia.ble.BLEManager;
import com.vallelia.ble.LocalDataManager;
import com.vallelia.ble.protocol.model.SupportFunctionInfo;
import com.vallelia.veryfitpro.common.notification.AppNotifedPersenter;
import com.vallelia.veryfitpro.data.database.bean.NoticeOnOff;
import com.vallelia.veryfitpro.module.device.ProSpDeviceManager;

/**
 * The app's notification listener; the system binds it once the user grants notification access.
 * With the master switch on, a notification of an app whose switch is on goes to the band.
 */
public class IntelligentNotificationService extends NotificationListenerService {

    @Override
    public void onNotificationPosted(StatusBarNotification sbn) {
        String pkg = sbn.getPackageName();
        // The master switch is checked first, so isAppOn and its lookups run only while it is on.
        if (!AppNotifedPersenter.getInstance().isOpenNotifed() || !isAppOn(pkg)) {
            return;
        }
        Bundle extras = sbn.getNotification().extras;
        // A missing title or text reaches the band as an empty string, never as null.
        BLEManager.setNewMessageDetailInfo(pkg, text(extras, Notification.EXTRA_TITLE), text(extras, Notification.EXTRA_TEXT));
    }

    private static String text(Bundle extras, String key) {
        CharSequence text = extras.getCharSequence(key);
        return text == null ? "" : text.toString();
    }

    /**
     * SMS follows the message switch. A band with all-app notices takes the apps ticked in the
     * list; others the fixed switches.
     */
    private boolean isAppOn(String pkg) {
        NoticeOnOff on = ProSpDeviceManager.getNoticeOff();
        // The SMS check runs before the all-app branch, so the message switch decides SMS even on
        // a band with all-app notices. When no switch record exists, SMS falls through to the
        // checks below.
        if (on != null && pkg.equals(Telephony.Sms.getDefaultSmsPackage(this))) {
            return on.MsgonOff;
        }
        SupportFunctionInfo functionInfo = LocalDataManager.getSupportFunctionInfo();
        // Null capabilities are treated like a band without all-app notices, so the fixed switch
        // list applies.
        if (functionInfo != null && functionInfo.allAppNotice) {
            return AppNotifedPersenter.getInstance().getCheckedPackages().contains(pkg);
        }
        // Without a switch record, every package is off on a band that lacks all-app notices.
        if (on == null) {
            return false;
        }
        // Each listed package maps to its own stored switch, and the two calendar packages share
        // one switch. Any package not listed here is off.
        switch (pkg) {
            case "com.android.calendar":
            case "com.google.android.calendar":
                return on.CalendaronOff;
            case "com.android.email":
                return on.EmailonOff;
            case "com.facebook.katana":
                return on.FacebookonOff;
            case "com.tencent.mm":
                return on.WxonOff;
            case "com.tencent.mobileqq":
                return on.QQonOff;
            case "com.twitter.android":
                return on.TwitteronOff;
            case "com.whatsapp":
                return on.WhatsapponOff;
            case "com.linkedin.android":
                return on.LinkedinonOff;
            case "com.instagram.android":
                return on.InstagramonOff;
            case "com.facebook.orca":
                return on.MessengeronOff;
            case "com.skype.raider":
                return on.skype;
            case "jp.naver.line.android":
                return on.lineOnOff;
            case "com.viber.voip":
                return on.viberOnOff;
            case "com.kakao.talk":
                return on.kakaoTalkOnOff;
            case "com.vkontakte.android":
                return on.vKontakteOnOff;
            case "com.google.android.gm":
                return on.gmailOnOff;
            case "com.microsoft.office.outlook":
                return on.outLookOnOff;
            case "com.snapchat.android":
                return on.snapchatOnOff;
            case "com.Slack":
                return on.slackOnOff;
            case "jp.ecstudio.chatworkandroid":
                return on.chatworkOnOff;
            case "org.telegram.messenger":
                return on.telegramOnOff;
            default:
                return false;
        }
    }
}
