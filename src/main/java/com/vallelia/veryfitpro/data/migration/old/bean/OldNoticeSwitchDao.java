/*
 * Maps OldNoticeSwitch objects to and from the NOTICE_ON_OFF table through greenDAO's AbstractDao.
 * Properties fixes each field's ordinal and column name, and createTable and dropTable issue the
 * DDL. bindValues writes an entity into a prepared statement, and readEntity turns a cursor row
 * back into an entity. The property ordinal, the position in the CREATE TABLE column list, the
 * statement parameter index minus one and the cursor offset all name the same column, so they must
 * agree. The key type is Void and every key hook returns null or false, so rows have no key at
 * this layer.
 */
package com.vallelia.veryfitpro.data.migration.old.bean;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.vallelia.veryfitpro.data.database.bean.DaoSession;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

public class OldNoticeSwitchDao extends AbstractDao<OldNoticeSwitch, Void> {

    /**
     * Must equal the table name that createTable and dropTable quote literally instead of using
     * this constant.
     */
    public static final String TABLENAME = "NOTICE_ON_OFF";

    /**
     * Properties of entity OldNoticeSwitch.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The first Property argument is the ordinal: D_ID is column 0, so it binds as parameter 1
         * and reads from offset + 0. The false argument marks it as not a primary key, and no
         * property here is marked otherwise.
         */
        public final static Property DId = new Property(0, long.class, "dId", false, "D_ID");
        /**
         * The switch properties are declared with boolean.class, but their columns are INTEGER and
         * hold 1 or 0.
         */
        public final static Property CallonOff = new Property(1, boolean.class, "CallonOff", false, "CALLON_OFF");
        public final static Property MsgonOff = new Property(2, boolean.class, "MsgonOff", false, "MSGON_OFF");
        public final static Property EmailonOff = new Property(3, boolean.class, "EmailonOff", false, "EMAILON_OFF");
        public final static Property WxonOff = new Property(4, boolean.class, "WxonOff", false, "WXON_OFF");
        public final static Property QQonOff = new Property(5, boolean.class, "QQonOff", false, "QQON_OFF");
        public final static Property WeiboonOff = new Property(6, boolean.class, "WeiboonOff", false, "WEIBOON_OFF");
        public final static Property FacebookonOff = new Property(7, boolean.class, "FacebookonOff", false, "FACEBOOKON_OFF");
        public final static Property TwitteronOff = new Property(8, boolean.class, "TwitteronOff", false, "TWITTERON_OFF");
        public final static Property WhatsapponOff = new Property(9, boolean.class, "WhatsapponOff", false, "WHATSAPPON_OFF");
        public final static Property MessengeronOff = new Property(10, boolean.class, "MessengeronOff", false, "MESSENGERON_OFF");
        public final static Property InstagramonOff = new Property(11, boolean.class, "InstagramonOff", false, "INSTAGRAMON_OFF");
        public final static Property LinkedinonOff = new Property(12, boolean.class, "LinkedinonOff", false, "LINKEDINON_OFF");
        public final static Property CalendaronOff = new Property(13, boolean.class, "CalendaronOff", false, "CALENDARON_OFF");
    }


    /**
     * Both constructors only hand the configuration, and optionally the session, to AbstractDao,
     * which holds the table metadata used by the methods below.
     */
    public OldNoticeSwitchDao(DaoConfig config) {
        super(config);
    }

    public OldNoticeSwitchDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS, so running it
        // against a database that already has NOTICE_ON_OFF does nothing instead of raising an SQL
        // error.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // Every column is INTEGER NOT NULL and none is declared PRIMARY KEY or UNIQUE, so several
        // rows with the same D_ID are accepted.
        db.execSQL("CREATE TABLE " + constraint + "\"NOTICE_ON_OFF\" (" +
                "\"D_ID\" INTEGER NOT NULL ," + // 0: dId
                "\"CALLON_OFF\" INTEGER NOT NULL ," + // 1: CallonOff
                "\"MSGON_OFF\" INTEGER NOT NULL ," + // 2: MsgonOff
                "\"EMAILON_OFF\" INTEGER NOT NULL ," + // 3: EmailonOff
                "\"WXON_OFF\" INTEGER NOT NULL ," + // 4: WxonOff
                "\"QQON_OFF\" INTEGER NOT NULL ," + // 5: QQonOff
                "\"WEIBOON_OFF\" INTEGER NOT NULL ," + // 6: WeiboonOff
                "\"FACEBOOKON_OFF\" INTEGER NOT NULL ," + // 7: FacebookonOff
                "\"TWITTERON_OFF\" INTEGER NOT NULL ," + // 8: TwitteronOff
                "\"WHATSAPPON_OFF\" INTEGER NOT NULL ," + // 9: WhatsapponOff
                "\"MESSENGERON_OFF\" INTEGER NOT NULL ," + // 10: MessengeronOff
                "\"INSTAGRAMON_OFF\" INTEGER NOT NULL ," + // 11: InstagramonOff
                "\"LINKEDINON_OFF\" INTEGER NOT NULL ," + // 12: LinkedinonOff
                "\"CALENDARON_OFF\" INTEGER NOT NULL );"); // 13: CalendaronOff
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(Database db, boolean ifExists) {
        // ifExists adds IF EXISTS, so dropping a table that is absent does not raise an error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"NOTICE_ON_OFF\"";
        db.execSQL(sql);
    }

    /**
     * @inheritdoc
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, OldNoticeSwitch entity) {
        // The statement can be reused across entities, so earlier bindings are cleared first;
        // every one of the fourteen parameters is then rebound.
        stmt.clearBindings();
        // Parameter indexes are 1-based, one more than the property ordinal: D_ID is ordinal 0 and
        // parameter 1, and CALENDARON_OFF is ordinal 13 and parameter 14.
        stmt.bindLong(1, entity.getDId());
        // Each switch is stored as 1L or 0L; for example, CallonOff true binds 1 into CALLON_OFF.
        stmt.bindLong(2, entity.getCallonOff() ? 1L : 0L);
        stmt.bindLong(3, entity.getMsgonOff() ? 1L : 0L);
        stmt.bindLong(4, entity.getEmailonOff() ? 1L : 0L);
        stmt.bindLong(5, entity.getWxonOff() ? 1L : 0L);
        stmt.bindLong(6, entity.getQQonOff() ? 1L : 0L);
        stmt.bindLong(7, entity.getWeiboonOff() ? 1L : 0L);
        stmt.bindLong(8, entity.getFacebookonOff() ? 1L : 0L);
        stmt.bindLong(9, entity.getTwitteronOff() ? 1L : 0L);
        stmt.bindLong(10, entity.getWhatsapponOff() ? 1L : 0L);
        stmt.bindLong(11, entity.getMessengeronOff() ? 1L : 0L);
        stmt.bindLong(12, entity.getInstagramonOff() ? 1L : 0L);
        stmt.bindLong(13, entity.getLinkedinonOff() ? 1L : 0L);
        stmt.bindLong(14, entity.getCalendaronOff() ? 1L : 0L);
    }

    /**
     * @inheritdoc
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, OldNoticeSwitch entity) {
        // Same bindings as the DatabaseStatement overload, but made directly on Android's
        // SQLiteStatement. The two must be changed together, or the two write paths would store
        // columns differently.
        stmt.clearBindings();
        stmt.bindLong(1, entity.getDId());
        stmt.bindLong(2, entity.getCallonOff() ? 1L : 0L);
        stmt.bindLong(3, entity.getMsgonOff() ? 1L : 0L);
        stmt.bindLong(4, entity.getEmailonOff() ? 1L : 0L);
        stmt.bindLong(5, entity.getWxonOff() ? 1L : 0L);
        stmt.bindLong(6, entity.getQQonOff() ? 1L : 0L);
        stmt.bindLong(7, entity.getWeiboonOff() ? 1L : 0L);
        stmt.bindLong(8, entity.getFacebookonOff() ? 1L : 0L);
        stmt.bindLong(9, entity.getTwitteronOff() ? 1L : 0L);
        stmt.bindLong(10, entity.getWhatsapponOff() ? 1L : 0L);
        stmt.bindLong(11, entity.getMessengeronOff() ? 1L : 0L);
        stmt.bindLong(12, entity.getInstagramonOff() ? 1L : 0L);
        stmt.bindLong(13, entity.getLinkedinonOff() ? 1L : 0L);
        stmt.bindLong(14, entity.getCalendaronOff() ? 1L : 0L);
    }

    @Override
    public Void readKey(Cursor cursor, int offset) {
        // With no key column there is nothing to read, so the key is always null.
        return null;
    }

    /**
     * @inheritdoc
     */
    @Override
    public OldNoticeSwitch readEntity(Cursor cursor, int offset) {
        // offset lets the row start partway through a wider cursor, so each column is read at
        // offset plus its ordinal. Switches come back as nonzero-is-true: a stored 2 reads as
        // true, and only 0 reads as false.
        OldNoticeSwitch entity = new OldNoticeSwitch(
                cursor.getLong(offset + 0), // dId
                cursor.getShort(offset + 1) != 0, // CallonOff
                cursor.getShort(offset + 2) != 0, // MsgonOff
                cursor.getShort(offset + 3) != 0, // EmailonOff
                cursor.getShort(offset + 4) != 0, // WxonOff
                cursor.getShort(offset + 5) != 0, // QQonOff
                cursor.getShort(offset + 6) != 0, // WeiboonOff
                cursor.getShort(offset + 7) != 0, // FacebookonOff
                cursor.getShort(offset + 8) != 0, // TwitteronOff
                cursor.getShort(offset + 9) != 0, // WhatsapponOff
                cursor.getShort(offset + 10) != 0, // MessengeronOff
                cursor.getShort(offset + 11) != 0, // InstagramonOff
                cursor.getShort(offset + 12) != 0, // LinkedinonOff
                cursor.getShort(offset + 13) != 0 // CalendaronOff
        );
        return entity;
    }

    /**
     * @inheritdoc
     */
    @Override
    public void readEntity(Cursor cursor, OldNoticeSwitch entity, int offset) {
        // Fills an existing instance instead of allocating one. It overwrites all fourteen fields
        // from the same offsets and with the same conversion as the constructing readEntity.
        entity.setDId(cursor.getLong(offset + 0));
        entity.setCallonOff(cursor.getShort(offset + 1) != 0);
        entity.setMsgonOff(cursor.getShort(offset + 2) != 0);
        entity.setEmailonOff(cursor.getShort(offset + 3) != 0);
        entity.setWxonOff(cursor.getShort(offset + 4) != 0);
        entity.setQQonOff(cursor.getShort(offset + 5) != 0);
        entity.setWeiboonOff(cursor.getShort(offset + 6) != 0);
        entity.setFacebookonOff(cursor.getShort(offset + 7) != 0);
        entity.setTwitteronOff(cursor.getShort(offset + 8) != 0);
        entity.setWhatsapponOff(cursor.getShort(offset + 9) != 0);
        entity.setMessengeronOff(cursor.getShort(offset + 10) != 0);
        entity.setInstagramonOff(cursor.getShort(offset + 11) != 0);
        entity.setLinkedinonOff(cursor.getShort(offset + 12) != 0);
        entity.setCalendaronOff(cursor.getShort(offset + 13) != 0);
    }

    /**
     * @inheritdoc
     */
    @Override
    protected final Void updateKeyAfterInsert(OldNoticeSwitch entity, long rowId) {
        // The rowid from the insert is dropped, because the Void key type gives it nowhere to be
        // stored.
        return null;
    }

    /**
     * @inheritdoc
     */
    @Override
    public Void getKey(OldNoticeSwitch entity) {
        // getKey returns null and hasKey returns false for every entity, so no row ever reports a
        // key.
        return null;
    }

    @Override
    public boolean hasKey(OldNoticeSwitch entity) {
        return false;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true tells AbstractDao that these entities may be passed to its update
        // methods.
        return true;
    }
}
