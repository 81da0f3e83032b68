/*
 * Maps ProHealthHeartRateSecond objects to rows of PRO_HEALTH_HEART_RATE_SECOND through greenDAO's
 * AbstractDao, following the same pattern as ProHealthHeartRateDao. bindValues fills insert and
 * update statements, readKey and readEntity rebuild keys and entities from cursor rows, and
 * updateKeyAfterInsert writes the new row id back. Here _id is the first column, so key lookups
 * use offset + 0. The list of ProHealthHeartRateSecond_Interval values lives in one TEXT column,
 * turned into a string on write and parsed back on read by a single converter field shared by
 * these methods.
 */
package com.vallelia.veryfitpro.data.database.bean;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "PRO_HEALTH_HEART_RATE_SECOND".
*/
public class ProHealthHeartRateSecondDao extends AbstractDao<ProHealthHeartRateSecond, Long> {

    /**
     * The same literal is repeated in createTable and dropTable, so a rename must change all
     * three.
     */
    public static final String TABLENAME = "PRO_HEALTH_HEART_RATE_SECOND";

    /**
     * Properties of entity ProHealthHeartRateSecond.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Ordinals 0 to 8 equal the cursor offsets from the row start and are one less than the
         * bind slots. DataId is the primary key, mapped to _id.
         */
        public final static Property DataId = new Property(0, Long.class, "dataId", true, "_id");
        public final static Property MacAddress = new Property(1, String.class, "macAddress", false, "MAC_ADDRESS");
        public final static Property Year = new Property(2, int.class, "year", false, "YEAR");
        public final static Property Month = new Property(3, int.class, "month", false, "MONTH");
        public final static Property Day = new Property(4, int.class, "day", false, "DAY");
        public final static Property StartTime = new Property(5, int.class, "startTime", false, "START_TIME");
        public final static Property SilentHR = new Property(6, int.class, "silentHR", false, "SILENT_HR");
        /**
         * Declared as String because that is the column's type; in the entity it is a List that
         * hr_intervalConverter turns into and out of that string.
         */
        public final static Property Hr_interval = new Property(7, String.class, "hr_interval", false, "HR_INTERVAL");
        public final static Property Date = new Property(8, java.util.Date.class, "date", false, "DATE");
    }

    /**
     * One converter instance serves every bind and read. convertToDatabaseValue produces the text
     * stored in HR_INTERVAL and convertToEntityProperty parses it back, so changing its format
     * affects how rows already stored are read.
     */
    private final ProHealthHeartRateSecond_Interval.ProHealthHeartRateSecondIntervalConvert hr_intervalConverter = new ProHealthHeartRateSecond_Interval.ProHealthHeartRateSecondIntervalConvert();

    public ProHealthHeartRateSecondDao(DaoConfig config) {
        super(config);
    }
    
    public ProHealthHeartRateSecondDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists set, the statement does nothing when the table already exists;
        // otherwise creating an existing table is an SQL error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // MAC_ADDRESS, HR_INTERVAL and DATE are the nullable columns, and _id takes a new
        // AUTOINCREMENT value when inserted as NULL. All other columns are NOT NULL and come from
        // primitive getters.
        db.execSQL("CREATE TABLE " + constraint + "\"PRO_HEALTH_HEART_RATE_SECOND\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: dataId
                "\"MAC_ADDRESS\" TEXT," + // 1: macAddress
                "\"YEAR\" INTEGER NOT NULL ," + // 2: year
                "\"MONTH\" INTEGER NOT NULL ," + // 3: month
                "\"DAY\" INTEGER NOT NULL ," + // 4: day
                "\"START_TIME\" INTEGER NOT NULL ," + // 5: startTime
                "\"SILENT_HR\" INTEGER NOT NULL ," + // 6: silentHR
                "\"HR_INTERVAL\" TEXT," + // 7: hr_interval
                "\"DATE\" INTEGER);"); // 8: date
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"PRO_HEALTH_HEART_RATE_SECOND\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, ProHealthHeartRateSecond entity) {
        // Resetting every slot to NULL first means a value skipped below for null (id, MAC
        // address, interval list, date) never keeps the previous entity's binding on a reused
        // statement.
        stmt.clearBindings();
 
        Long dataId = entity.getDataId();
        if (dataId != null) {
            stmt.bindLong(1, dataId);
        }
 
        String macAddress = entity.getMacAddress();
        if (macAddress != null) {
            stmt.bindString(2, macAddress);
        }
        stmt.bindLong(3, entity.getYear());
        stmt.bindLong(4, entity.getMonth());
        stmt.bindLong(5, entity.getDay());
        stmt.bindLong(6, entity.getStartTime());
        stmt.bindLong(7, entity.getSilentHR());
 
        List<ProHealthHeartRateSecond_Interval> hr_interval = entity.getHr_interval();
        // A null list leaves HR_INTERVAL NULL and skips the converter, so the converter never
        // receives null. Any non-null list, empty or not, is converted and stored as text.
        if (hr_interval != null) {
            stmt.bindString(8, hr_intervalConverter.convertToDatabaseValue(hr_interval));
        }
 
        java.util.Date date = entity.getDate();
        if (date != null) {
            stmt.bindLong(9, date.getTime());
        }
    }

    /**
     * Mirrors the DatabaseStatement overload for the raw SQLiteStatement, and both must bind the
     * same slots in the same order.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, ProHealthHeartRateSecond entity) {
        stmt.clearBindings();
 
        Long dataId = entity.getDataId();
        if (dataId != null) {
            stmt.bindLong(1, dataId);
        }
 
        String macAddress = entity.getMacAddress();
        if (macAddress != null) {
            stmt.bindString(2, macAddress);
        }
        stmt.bindLong(3, entity.getYear());
        stmt.bindLong(4, entity.getMonth());
        stmt.bindLong(5, entity.getDay());
        stmt.bindLong(6, entity.getStartTime());
        stmt.bindLong(7, entity.getSilentHR());
 
        List<ProHealthHeartRateSecond_Interval> hr_interval = entity.getHr_interval();
        if (hr_interval != null) {
            stmt.bindString(8, hr_intervalConverter.convertToDatabaseValue(hr_interval));
        }
 
        java.util.Date date = entity.getDate();
        if (date != null) {
            stmt.bindLong(9, date.getTime());
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // _id is the first column in this table, so the key is read at offset + 0, not offset + 1
        // as in PRO_HEALTH_HEART_RATE.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public ProHealthHeartRateSecond readEntity(Cursor cursor, int offset) {
        // A NULL HR_INTERVAL becomes a null list without calling the converter; otherwise the
        // stored text is parsed into a list on every read. A NULL DATE likewise becomes null.
        ProHealthHeartRateSecond entity = new ProHealthHeartRateSecond( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // dataId
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // macAddress
            cursor.getInt(offset + 2), // year
            cursor.getInt(offset + 3), // month
            cursor.getInt(offset + 4), // day
            cursor.getInt(offset + 5), // startTime
            cursor.getInt(offset + 6), // silentHR
            cursor.isNull(offset + 7) ? null : hr_intervalConverter.convertToEntityProperty(cursor.getString(offset + 7)), // hr_interval
            cursor.isNull(offset + 8) ? null : new java.util.Date(cursor.getLong(offset + 8)) // date
        );
        return entity;
    }
     
    /**
     * Overwrites every field of an existing entity from the row. The list and the date are set to
     * null when their columns are NULL, so values from an earlier row do not linger.
     */
    @Override
    public void readEntity(Cursor cursor, ProHealthHeartRateSecond entity, int offset) {
        entity.setDataId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setMacAddress(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setYear(cursor.getInt(offset + 2));
        entity.setMonth(cursor.getInt(offset + 3));
        entity.setDay(cursor.getInt(offset + 4));
        entity.setStartTime(cursor.getInt(offset + 5));
        entity.setSilentHR(cursor.getInt(offset + 6));
        entity.setHr_interval(cursor.isNull(offset + 7) ? null : hr_intervalConverter.convertToEntityProperty(cursor.getString(offset + 7)));
        entity.setDate(cursor.isNull(offset + 8) ? null : new java.util.Date(cursor.getLong(offset + 8)));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(ProHealthHeartRateSecond entity, long rowId) {
        // Stores the id SQLite assigned to the insert in dataId, so later updates and deletes of
        // this object reach the inserted row.
        entity.setDataId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(ProHealthHeartRateSecond entity) {
        // A null entity, or one with no id yet, yields a null key.
        if(entity != null) {
            return entity.getDataId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(ProHealthHeartRateSecond entity) {
        // True once dataId is set, either by the caller or by updateKeyAfterInsert.
        return entity.getDataId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returns true because the entity is changed through setters, as updateKeyAfterInsert and
        // the in-place readEntity do.
        return true;
    }
    
}
