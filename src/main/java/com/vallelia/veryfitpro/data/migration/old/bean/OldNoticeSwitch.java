/*
 * Holds one row of the NOTICE_ON_OFF table for OldNoticeSwitchDao: a long dId plus thirteen
 * boolean switches, each with a getter and setter pair. When reading a cursor the DAO builds
 * instances through the full constructor. When binding insert or update statements it reads them
 * back through the getters. No logic lives here beyond storing the values.
 */
package com.vallelia.veryfitpro.data.migration.old.bean;

public class OldNoticeSwitch {
    /**
     * Stored in D_ID as an INTEGER NOT NULL column, so there is no null state, and an instance
     * that was never set carries 0.
     */
    private long dId;
    /**
     * Each boolean field from here down maps to an INTEGER column. The DAO writes 1 for true and 0
     * for false, and reads any nonzero value back as true.
     */
    private boolean CallonOff;
    private boolean MsgonOff;
    private boolean EmailonOff;
    private boolean WxonOff;
    private boolean QQonOff;
    private boolean WeiboonOff;
    private boolean FacebookonOff;
    private boolean TwitteronOff;
    private boolean WhatsapponOff;
    private boolean MessengeronOff;
    private boolean InstagramonOff;
    private boolean LinkedinonOff;
    private boolean CalendaronOff;

    /**
     * Parameter order is positional and must match the order the DAO's readEntity passes columns:
     * dId from offset 0, CallonOff from 1, through CalendaronOff from 13. All thirteen switches
     * share one type, so swapping two here would compile and silently swap those switches on load.
     */
    public OldNoticeSwitch(long dId, boolean CallonOff, boolean MsgonOff,
                           boolean EmailonOff, boolean WxonOff, boolean QQonOff, boolean WeiboonOff,
                           boolean FacebookonOff, boolean TwitteronOff, boolean WhatsapponOff,
                           boolean MessengeronOff, boolean InstagramonOff, boolean LinkedinonOff,
                           boolean CalendaronOff) {
        this.dId = dId;
        this.CallonOff = CallonOff;
        this.MsgonOff = MsgonOff;
        this.EmailonOff = EmailonOff;
        this.WxonOff = WxonOff;
        this.QQonOff = QQonOff;
        this.WeiboonOff = WeiboonOff;
        this.FacebookonOff = FacebookonOff;
        this.TwitteronOff = TwitteronOff;
        this.WhatsapponOff = WhatsapponOff;
        this.MessengeronOff = MessengeronOff;
        this.InstagramonOff = InstagramonOff;
        this.LinkedinonOff = LinkedinonOff;
        this.CalendaronOff = CalendaronOff;
    }

    /**
     * Leaves dId at 0 and every switch false, the Java field defaults. The DAO's in-place
     * readEntity overwrites all fourteen fields, so an instance made here can be filled from a
     * cursor.
     */
    public OldNoticeSwitch() {
    }

    public long getDId() {
        return this.dId;
    }

    public void setDId(long dId) {
        this.dId = dId;
    }

    /**
     * Getters use the get prefix even for booleans, and the DAO calls these exact names when
     * binding, so renaming one needs the matching change there.
     */
    public boolean getCallonOff() {
        return this.CallonOff;
    }

    public void setCallonOff(boolean CallonOff) {
        this.CallonOff = CallonOff;
    }

    public boolean getMsgonOff() {
        return this.MsgonOff;
    }

    public void setMsgonOff(boolean MsgonOff) {
        this.MsgonOff = MsgonOff;
    }

    public boolean getEmailonOff() {
        return this.EmailonOff;
    }

    public void setEmailonOff(boolean EmailonOff) {
        this.EmailonOff = EmailonOff;
    }

    public boolean getWxonOff() {
        return this.WxonOff;
    }

    public void setWxonOff(boolean WxonOff) {
        this.WxonOff = WxonOff;
    }

    public boolean getQQonOff() {
        return this.QQonOff;
    }

    public void setQQonOff(boolean QQonOff) {
        this.QQonOff = QQonOff;
    }

    public boolean getWeiboonOff() {
        return this.WeiboonOff;
    }

    public void setWeiboonOff(boolean WeiboonOff) {
        this.WeiboonOff = WeiboonOff;
    }

    public boolean getFacebookonOff() {
        return this.FacebookonOff;
    }

    public void setFacebookonOff(boolean FacebookonOff) {
        this.FacebookonOff = FacebookonOff;
    }

    public boolean getTwitteronOff() {
        return this.TwitteronOff;
    }

    public void setTwitteronOff(boolean TwitteronOff) {
        this.TwitteronOff = TwitteronOff;
    }

    public boolean getWhatsapponOff() {
        return this.WhatsapponOff;
    }

    public void setWhatsapponOff(boolean WhatsapponOff) {
        this.WhatsapponOff = WhatsapponOff;
    }

    public boolean getMessengeronOff() {
        return this.MessengeronOff;
    }

    public void setMessengeronOff(boolean MessengeronOff) {
        this.MessengeronOff = MessengeronOff;
    }

    public boolean getInstagramonOff() {
        return this.InstagramonOff;
    }

    public void setInstagramonOff(boolean InstagramonOff) {
        this.InstagramonOff = InstagramonOff;
    }

    public boolean getLinkedinonOff() {
        return this.LinkedinonOff;
    }

    public void setLinkedinonOff(boolean LinkedinonOff) {
        this.LinkedinonOff = LinkedinonOff;
    }

    public boolean getCalendaronOff() {
        return this.CalendaronOff;
    }

    public void setCalendaronOff(boolean CalendaronOff) {
        this.CalendaronOff = CalendaronOff;
    }
}
