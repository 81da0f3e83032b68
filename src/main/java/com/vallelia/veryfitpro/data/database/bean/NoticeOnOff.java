/*
 * Holds the on/off notification switch for calls, SMS, email, calendar and a range of messaging
 * and social apps, plus a call delay value, as one Serializable and cloneable settings object.
 * Each boolean starts as false and callDelayTime starts at 3 until set. Most switches have an
 * is/set pair, while slackOnOff, chatworkOnOff and telegramOnOff are reached only as public
 * fields. clone yields an independent copy because every instance field is a primitive.
 */
package com.vallelia.veryfitpro.data.database.bean;

import java.io.Serializable;

public class NoticeOnOff implements Serializable ,Cloneable {
    public boolean CallonOff;
    /**
     * The only field with a non-default starting value: 3 instead of 0.
     */
    public int callDelayTime = 3;
    public boolean MsgonOff;
    public boolean EmailonOff;
    public boolean WxonOff;

    public boolean QQonOff;
    public boolean WeiboonOff;
    public boolean FacebookonOff;
    public boolean TwitteronOff;
    public boolean WhatsapponOff;
    public boolean MessengeronOff;
    public boolean InstagramonOff;
    public boolean LinkedinonOff;
    public boolean CalendaronOff;

    public boolean vKontakteOnOff ;

    public boolean lineOnOff;

    public boolean viberOnOff;

    public boolean kakaoTalkOnOff;

    /**
     * Named without the OnOff suffix, so its accessors are isSkype and setSkype.
     */
    public boolean skype ;

    public boolean gmailOnOff;
    public boolean outLookOnOff;
    public boolean snapchatOnOff;
    public boolean slackOnOff;
    public boolean chatworkOnOff;
    public boolean telegramOnOff ;

    /**
     * Fixed key strings kept beside the switches. Nothing in this class reads them, so changing a
     * value affects only what callers store or look up under it.
     */
    public static final String HeartRateMode_KEY = "HeartRateMode_KEY";
    public static final String PHONE_VALUE = "PHONE_VALUE";
    public static final String SKEY_KEY = "Skey_KEY";
    public static final String GMAIL_KEY = "GMAIL_KEY";
    public static final String KAKAOTALK_KEY = "KakaoTalk_KEY";
    public static final String VIBER_KEY = "Viber_KEY";
    public static final String LINE_KEY = "Line_KEY";
    public static final String VKONTAKTE_KEY = "VKontakte_KEY";
    public static final String OUTLOOK_KEY = "OUTLOOK_KEY";
    public static final String SNAPCHAT_KEY = "SNAPCHAT_KEY";

    public boolean isCallonOff() {
        return CallonOff;
    }

    public void setCallonOff(boolean callonOff) {
        CallonOff = callonOff;
    }

    public int getCallDelayTime() {
        return callDelayTime;
    }

    /**
     * No range check is made, so zero or negative values are stored exactly as given.
     */
    public void setCallDelayTime(int callDelayTime) {
        this.callDelayTime = callDelayTime;
    }

    public boolean isMsgonOff() {
        return MsgonOff;
    }

    public void setMsgonOff(boolean msgonOff) {
        MsgonOff = msgonOff;
    }

    public boolean isEmailonOff() {
        return EmailonOff;
    }

    public void setEmailonOff(boolean emailonOff) {
        EmailonOff = emailonOff;
    }

    public boolean isWxonOff() {
        return WxonOff;
    }

    public void setWxonOff(boolean wxonOff) {
        WxonOff = wxonOff;
    }

    public boolean isQQonOff() {
        return QQonOff;
    }

    public void setQQonOff(boolean QQonOff) {
        this.QQonOff = QQonOff;
    }

    public boolean isWeiboonOff() {
        return WeiboonOff;
    }

    public void setWeiboonOff(boolean weiboonOff) {
        WeiboonOff = weiboonOff;
    }

    public boolean isFacebookonOff() {
        return FacebookonOff;
    }

    public void setFacebookonOff(boolean facebookonOff) {
        FacebookonOff = facebookonOff;
    }

    public boolean isTwitteronOff() {
        return TwitteronOff;
    }

    public void setTwitteronOff(boolean twitteronOff) {
        TwitteronOff = twitteronOff;
    }

    public boolean isWhatsapponOff() {
        return WhatsapponOff;
    }

    public void setWhatsapponOff(boolean whatsapponOff) {
        WhatsapponOff = whatsapponOff;
    }

    public boolean isMessengeronOff() {
        return MessengeronOff;
    }

    public void setMessengeronOff(boolean messengeronOff) {
        MessengeronOff = messengeronOff;
    }

    public boolean isInstagramonOff() {
        return InstagramonOff;
    }

    public void setInstagramonOff(boolean instagramonOff) {
        InstagramonOff = instagramonOff;
    }

    public boolean isLinkedinonOff() {
        return LinkedinonOff;
    }

    public void setLinkedinonOff(boolean linkedinonOff) {
        LinkedinonOff = linkedinonOff;
    }

    public boolean isCalendaronOff() {
        return CalendaronOff;
    }

    public void setCalendaronOff(boolean calendaronOff) {
        CalendaronOff = calendaronOff;
    }

    public boolean isvKontakteOnOff() {
        return vKontakteOnOff;
    }

    public void setvKontakteOnOff(boolean vKontakteOnOff) {
        this.vKontakteOnOff = vKontakteOnOff;
    }

    public boolean isLineOnOff() {
        return lineOnOff;
    }

    public void setLineOnOff(boolean lineOnOff) {
        this.lineOnOff = lineOnOff;
    }

    public boolean isViberOnOff() {
        return viberOnOff;
    }

    public void setViberOnOff(boolean viberOnOff) {
        this.viberOnOff = viberOnOff;
    }

    public boolean isKakaoTalkOnOff() {
        return kakaoTalkOnOff;
    }

    public void setKakaoTalkOnOff(boolean kakaoTalkOnOff) {
        this.kakaoTalkOnOff = kakaoTalkOnOff;
    }

    public boolean isSkype() {
        return skype;
    }

    public void setSkype(boolean skype) {
        this.skype = skype;
    }

    public boolean isGmailOnOff() {
        return gmailOnOff;
    }

    public void setGmailOnOff(boolean gmailOnOff) {
        this.gmailOnOff = gmailOnOff;
    }

    public boolean isOutLookOnOff() {
        return outLookOnOff;
    }

    public void setOutLookOnOff(boolean outLookOnOff) {
        this.outLookOnOff = outLookOnOff;
    }

    public boolean isSnapchatOnOff() {
        return snapchatOnOff;
    }

    public void setSnapchatOnOff(boolean snapchatOnOff) {
        this.snapchatOnOff = snapchatOnOff;
    }

    @Override
    public String toString() {
        // Builds a one-line dump of the call delay and switch fields for logging.
        return "NoticeOnOff{" +
                "CallonOff=" + CallonOff +
                ", callDelayTime=" + callDelayTime +
                ", MsgonOff=" + MsgonOff +
                ", EmailonOff=" + EmailonOff +
                ", WxonOff=" + WxonOff +
                ", QQonOff=" + QQonOff +
                ", WeiboonOff=" + WeiboonOff +
                ", FacebookonOff=" + FacebookonOff +
                ", TwitteronOff=" + TwitteronOff +
                ", WhatsapponOff=" + WhatsapponOff +
                ", MessengeronOff=" + MessengeronOff +
                ", InstagramonOff=" + InstagramonOff +
                ", LinkedinonOff=" + LinkedinonOff +
                ", CalendaronOff=" + CalendaronOff +
                ", vKontakteOnOff=" + vKontakteOnOff +
                ", lineOnOff=" + lineOnOff +
                ", viberOnOff=" + viberOnOff +
                ", kakaoTalkOnOff=" + kakaoTalkOnOff +
                ", skype=" + skype +
                ", gmailOnOff=" + gmailOnOff +
                ", outLookOnOff=" + outLookOnOff +
                ", snapchatOnOff=" + snapchatOnOff +
                ", slackOnOff=" + slackOnOff +
                ", chatworkOnOff=" + chatworkOnOff +
                '}';
    }

    @Override
    public Object clone() {
        Object object = null;
        try{
            // Object.clone copies each field bit for bit. Because the class implements Cloneable,
            // the catch is not reached in normal use; if it were, the method would return null.
            object = super.clone();
        }  catch (Exception e){
            e.printStackTrace();
        }
        // The override keeps the Object return type, so callers must cast the result to
        // NoticeOnOff.
        return object;
    }
}
