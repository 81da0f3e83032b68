/*
 * Maps OldAlarmNotify objects to rows of the ALARM_NOTIFY SQLite table through greenDAO's
 * AbstractDao, so the base class can insert, load and query alarm records. The Properties ordinals
 * fix the column order, which createTable, both bindValues methods and both readEntity methods
 * must follow. Property ordinal n is cursor column offset+n and statement parameter n+1. The table
 * has no primary key, so the key type is Void and every key method returns null or false. The
 * boolean is stored as INTEGER 1 or 0.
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

@SuppressWarnings("ALL")
public class OldAlarmNotifyDao extends AbstractDao<OldAlarmNotify, Void> {

    /**
     * This name must match the quoted table literal used in createTable and dropTable.
     */
    public static final String TABLENAME = "ALARM_NOTIFY";

    /**
     * Properties of entity OldAlarmNotify.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The first Property argument is the ordinal that must match the position in CREATE TABLE
         * and in readEntity; the false flag marks that no property is a primary key.
         */
        public final static Property DId = new Property(0, long.class, "dId", false, "D_ID");
        public final static Property AlarmId = new Property(1, int.class, "alarmId", false, "ALARM_ID");
        public final static Property IsSync = new Property(2, boolean.class, "isSync", false, "IS_SYNC");
        public final static Property AlarmStatus = new Property(3, int.class, "alarmStatus", false, "ALARM_STATUS");
        public final static Property AlarmType = new Property(4, int.class, "alarmType", false, "ALARM_TYPE");
        public final static Property AlarmHour = new Property(5, int.class, "alarmHour", false, "ALARM_HOUR");
        public final static Property AlarmMinute = new Property(6, int.class, "alarmMinute", false, "ALARM_MINUTE");
        public final static Property AlarmRepetitions = new Property(7, int.class, "alarmRepetitions", false, "ALARM_REPETITIONS");
        public final static Property AlarmSnoozeDuration = new Property(8, int.class, "alarmSnoozeDuration", false, "ALARM_SNOOZE_DURATION");
    }


    public OldAlarmNotifyDao(DaoConfig config) {
        super(config);
    }

    public OldAlarmNotifyDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        // When ifNotExists is true, "IF NOT EXISTS " is inserted, so running this on a database
        // that already has the table does not error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Every column is NOT NULL, matching the primitive getters used in bindValues, so binding
        // needs no null checks.
        db.execSQL("CREATE TABLE " + constraint + "\"ALARM_NOTIFY\" (" + //
                "\"D_ID\" INTEGER NOT NULL ," + // 0: dId
                "\"ALARM_ID\" INTEGER NOT NULL ," + // 1: alarmId
                "\"IS_SYNC\" INTEGER NOT NULL ," + // 2: isSync
                "\"ALARM_STATUS\" INTEGER NOT NULL ," + // 3: alarmStatus
                "\"ALARM_TYPE\" INTEGER NOT NULL ," + // 4: alarmType
                "\"ALARM_HOUR\" INTEGER NOT NULL ," + // 5: alarmHour
                "\"ALARM_MINUTE\" INTEGER NOT NULL ," + // 6: alarmMinute
                "\"ALARM_REPETITIONS\" INTEGER NOT NULL ," + // 7: alarmRepetitions
                "\"ALARM_SNOOZE_DURATION\" INTEGER NOT NULL );"); // 8: alarmSnoozeDuration
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, the statement errors in SQLite if the table is absent.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"ALARM_NOTIFY\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, OldAlarmNotify entity) {
        // Clearing first resets every parameter, so nothing bound for a previous row can carry
        // over into this one.
        stmt.clearBindings();
        // Statement parameters are 1-based: dId is parameter 1 although its Property ordinal is 0.
        stmt.bindLong(1, entity.getDId());
        stmt.bindLong(2, entity.getAlarmId());
        // isSync becomes 1 or 0 because the column is an INTEGER.
        stmt.bindLong(3, entity.getIsSync() ? 1L: 0L);
        stmt.bindLong(4, entity.getAlarmStatus());
        stmt.bindLong(5, entity.getAlarmType());
        stmt.bindLong(6, entity.getAlarmHour());
        stmt.bindLong(7, entity.getAlarmMinute());
        stmt.bindLong(8, entity.getAlarmRepetitions());
        stmt.bindLong(9, entity.getAlarmSnoozeDuration());
    }

    /**
     * This binds the same values as the DatabaseStatement overload, but for a raw Android
     * SQLiteStatement; any column change has to be made in both.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, OldAlarmNotify entity) {
        stmt.clearBindings();
        stmt.bindLong(1, entity.getDId());
        stmt.bindLong(2, entity.getAlarmId());
        stmt.bindLong(3, entity.getIsSync() ? 1L: 0L);
        stmt.bindLong(4, entity.getAlarmStatus());
        stmt.bindLong(5, entity.getAlarmType());
        stmt.bindLong(6, entity.getAlarmHour());
        stmt.bindLong(7, entity.getAlarmMinute());
        stmt.bindLong(8, entity.getAlarmRepetitions());
        stmt.bindLong(9, entity.getAlarmSnoozeDuration());
    }

    @Override
    public Void readKey(Cursor cursor, int offset) {
        // The table has no key column, so there is nothing to read.
        return null;
    }

    @Override
    public OldAlarmNotify readEntity(Cursor cursor, int offset) {
        // Columns are read at offset plus ordinal; with offset 0, alarmHour comes from column 5.
        // Argument order must match the OldAlarmNotify constructor.
        OldAlarmNotify entity = new OldAlarmNotify( //
                cursor.getLong(offset + 0), // dId
                cursor.getInt(offset + 1), // alarmId
                cursor.getShort(offset + 2) != 0, // isSync
                cursor.getInt(offset + 3), // alarmStatus
                cursor.getInt(offset + 4), // alarmType
                cursor.getInt(offset + 5), // alarmHour
                cursor.getInt(offset + 6), // alarmMinute
                cursor.getInt(offset + 7), // alarmRepetitions
                cursor.getInt(offset + 8) // alarmSnoozeDuration
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, OldAlarmNotify entity, int offset) {
        // This refills an existing entity from the same column layout instead of allocating a new
        // one.
        entity.setDId(cursor.getLong(offset + 0));
        entity.setAlarmId(cursor.getInt(offset + 1));
        // Any nonzero stored value reads back as true.
        entity.setIsSync(cursor.getShort(offset + 2) != 0);
        entity.setAlarmStatus(cursor.getInt(offset + 3));
        entity.setAlarmType(cursor.getInt(offset + 4));
        entity.setAlarmHour(cursor.getInt(offset + 5));
        entity.setAlarmMinute(cursor.getInt(offset + 6));
        entity.setAlarmRepetitions(cursor.getInt(offset + 7));
        entity.setAlarmSnoozeDuration(cursor.getInt(offset + 8));
    }

    @Override
    protected final Void updateKeyAfterInsert(OldAlarmNotify entity, long rowId) {
        // The SQLite rowId is ignored because the entity has no key property to receive it.
        return null;
    }

    @Override
    public Void getKey(OldAlarmNotify entity) {
        return null;
    }

    @Override
    public boolean hasKey(OldAlarmNotify entity) {
        // Always false, because the entity carries no key.
        return false;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
