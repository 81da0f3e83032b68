/*
 * Maps ProHealthHeartRate objects to rows of the PRO_HEALTH_HEART_RATE SQLite table through
 * greenDAO's AbstractDao. createTable and dropTable manage the schema, the two bindValues
 * overloads copy an entity's fields into an insert or update statement, and readKey and the two
 * readEntity methods turn a cursor row back into an entity or its key. Every method addresses
 * columns by position only, so the Property ordinals, the column order in createTable, the bind
 * slots (ordinal plus one) and the cursor offsets must stay in the same order. After an insert,
 * updateKeyAfterInsert writes the new row id into the entity, where getKey and hasKey read it.
 */
package com.vallelia.veryfitpro.data.database.bean;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "PRO_HEALTH_HEART_RATE".
*/
public class ProHealthHeartRateDao extends AbstractDao<ProHealthHeartRate, Long> {

    /**
     * The same table name is repeated as a literal inside createTable and dropTable, so renaming
     * the table means changing all three.
     */
    public static final String TABLENAME = "PRO_HEALTH_HEART_RATE";

    /**
     * Properties of entity ProHealthHeartRate.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Each Property gives ordinal, Java type, field name, primary-key flag and column name,
         * and the ordinal is also the cursor offset that readEntity uses. IsUploaded comes first,
         * so the primary key RateDataId sits at ordinal 1, not 0.
         */
        public final static Property IsUploaded = new Property(0, boolean.class, "isUploaded", false, "IS_UPLOADED");
        public final static Property RateDataId = new Property(1, Long.class, "rateDataId", true, "_id");
        public final static Property MacAddress = new Property(2, String.class, "macAddress", false, "MAC_ADDRESS");
        public final static Property Year = new Property(3, int.class, "year", false, "YEAR");
        public final static Property Month = new Property(4, int.class, "month", false, "MONTH");
        public final static Property Day = new Property(5, int.class, "day", false, "DAY");
        public final static Property StartTime = new Property(6, int.class, "startTime", false, "START_TIME");
        public final static Property SilentHeart = new Property(7, int.class, "silentHeart", false, "SILENT_HEART");
        public final static Property WarmUpThreshold = new Property(8, int.class, "warmUpThreshold", false, "WARM_UP_THRESHOLD");
        public final static Property Burn_fat_threshold = new Property(9, int.class, "burn_fat_threshold", false, "BURN_FAT_THRESHOLD");
        public final static Property Aerobic_threshold = new Property(10, int.class, "aerobic_threshold", false, "AEROBIC_THRESHOLD");
        public final static Property Limit_threshold = new Property(11, int.class, "limit_threshold", false, "LIMIT_THRESHOLD");
        public final static Property WarmUpMins = new Property(12, int.class, "warmUpMins", false, "WARM_UP_MINS");
        public final static Property Burn_fat_mins = new Property(13, int.class, "burn_fat_mins", false, "BURN_FAT_MINS");
        public final static Property Aerobic_mins = new Property(14, int.class, "aerobic_mins", false, "AEROBIC_MINS");
        public final static Property AnaerobicThreshold = new Property(15, int.class, "anaerobicThreshold", false, "ANAEROBIC_THRESHOLD");
        public final static Property AnaerobicMins = new Property(16, int.class, "anaerobicMins", false, "ANAEROBIC_MINS");
        public final static Property Limit_mins = new Property(17, int.class, "limit_mins", false, "LIMIT_MINS");
        public final static Property UserMaxHr = new Property(18, int.class, "UserMaxHr", false, "USER_MAX_HR");
        public final static Property Range1 = new Property(19, int.class, "Range1", false, "RANGE1");
        public final static Property Range2 = new Property(20, int.class, "Range2", false, "RANGE2");
        public final static Property Range3 = new Property(21, int.class, "Range3", false, "RANGE3");
        public final static Property Range4 = new Property(22, int.class, "Range4", false, "RANGE4");
        public final static Property Range5 = new Property(23, int.class, "Range5", false, "RANGE5");
        /**
         * The entity holds a java.util.Date, but the column is an INTEGER holding milliseconds
         * since the epoch, written with getTime() and read back with new Date(long).
         */
        public final static Property Date = new Property(24, java.util.Date.class, "date", false, "DATE");
    }


    public ProHealthHeartRateDao(DaoConfig config) {
        super(config);
    }
    
    public ProHealthHeartRateDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists set, the statement does nothing when the table already exists; without
        // it, creating an existing table fails with an SQL error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Only MAC_ADDRESS and DATE are nullable columns, plus _id, which takes a new
        // AUTOINCREMENT value when inserted as NULL. Every NOT NULL column is fed from a primitive
        // getter, so bindValues never leaves one unbound.
        db.execSQL("CREATE TABLE " + constraint + "\"PRO_HEALTH_HEART_RATE\" (" + //
                "\"IS_UPLOADED\" INTEGER NOT NULL ," + // 0: isUploaded
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 1: rateDataId
                "\"MAC_ADDRESS\" TEXT," + // 2: macAddress
                "\"YEAR\" INTEGER NOT NULL ," + // 3: year
                "\"MONTH\" INTEGER NOT NULL ," + // 4: month
                "\"DAY\" INTEGER NOT NULL ," + // 5: day
                "\"START_TIME\" INTEGER NOT NULL ," + // 6: startTime
                "\"SILENT_HEART\" INTEGER NOT NULL ," + // 7: silentHeart
                "\"WARM_UP_THRESHOLD\" INTEGER NOT NULL ," + // 8: warmUpThreshold
                "\"BURN_FAT_THRESHOLD\" INTEGER NOT NULL ," + // 9: burn_fat_threshold
                "\"AEROBIC_THRESHOLD\" INTEGER NOT NULL ," + // 10: aerobic_threshold
                "\"LIMIT_THRESHOLD\" INTEGER NOT NULL ," + // 11: limit_threshold
                "\"WARM_UP_MINS\" INTEGER NOT NULL ," + // 12: warmUpMins
                "\"BURN_FAT_MINS\" INTEGER NOT NULL ," + // 13: burn_fat_mins
                "\"AEROBIC_MINS\" INTEGER NOT NULL ," + // 14: aerobic_mins
                "\"ANAEROBIC_THRESHOLD\" INTEGER NOT NULL ," + // 15: anaerobicThreshold
                "\"ANAEROBIC_MINS\" INTEGER NOT NULL ," + // 16: anaerobicMins
                "\"LIMIT_MINS\" INTEGER NOT NULL ," + // 17: limit_mins
                "\"USER_MAX_HR\" INTEGER NOT NULL ," + // 18: UserMaxHr
                "\"RANGE1\" INTEGER NOT NULL ," + // 19: Range1
                "\"RANGE2\" INTEGER NOT NULL ," + // 20: Range2
                "\"RANGE3\" INTEGER NOT NULL ," + // 21: Range3
                "\"RANGE4\" INTEGER NOT NULL ," + // 22: Range4
                "\"RANGE5\" INTEGER NOT NULL ," + // 23: Range5
                "\"DATE\" INTEGER);"); // 24: date
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // Without ifExists, dropping a missing table raises an SQL error; with either flag, all
        // stored rows are lost.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"PRO_HEALTH_HEART_RATE\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, ProHealthHeartRate entity) {
        // A compiled statement can be reused across entities. Clearing resets every slot to NULL,
        // so a slot skipped below for a null value does not keep the previous entity's value.
        stmt.clearBindings();
        // Bind slots are 1-based, one above the Property ordinal. isUploaded (ordinal 0) goes to
        // slot 1 as 1 for true and 0 for false.
        stmt.bindLong(1, entity.getIsUploaded() ? 1L: 0L);
 
        Long rateDataId = entity.getRateDataId();
        // A null id leaves slot 2 NULL, so SQLite assigns the next AUTOINCREMENT id on insert. A
        // non-null id writes or updates the row with that key.
        if (rateDataId != null) {
            stmt.bindLong(2, rateDataId);
        }
 
        String macAddress = entity.getMacAddress();
        if (macAddress != null) {
            stmt.bindString(3, macAddress);
        }
        // The int fields go straight into slots 4 to 24 in column order. Nothing checks names, so
        // swapping two lines would store values in the wrong columns.
        stmt.bindLong(4, entity.getYear());
        stmt.bindLong(5, entity.getMonth());
        stmt.bindLong(6, entity.getDay());
        stmt.bindLong(7, entity.getStartTime());
        stmt.bindLong(8, entity.getSilentHeart());
        stmt.bindLong(9, entity.getWarmUpThreshold());
        stmt.bindLong(10, entity.getBurn_fat_threshold());
        stmt.bindLong(11, entity.getAerobic_threshold());
        stmt.bindLong(12, entity.getLimit_threshold());
        stmt.bindLong(13, entity.getWarmUpMins());
        stmt.bindLong(14, entity.getBurn_fat_mins());
        stmt.bindLong(15, entity.getAerobic_mins());
        stmt.bindLong(16, entity.getAnaerobicThreshold());
        stmt.bindLong(17, entity.getAnaerobicMins());
        stmt.bindLong(18, entity.getLimit_mins());
        stmt.bindLong(19, entity.getUserMaxHr());
        stmt.bindLong(20, entity.getRange1());
        stmt.bindLong(21, entity.getRange2());
        stmt.bindLong(22, entity.getRange3());
        stmt.bindLong(23, entity.getRange4());
        stmt.bindLong(24, entity.getRange5());
 
        java.util.Date date = entity.getDate();
        // A null date leaves DATE as NULL, and readEntity turns that back into null rather than a
        // Date at zero.
        if (date != null) {
            stmt.bindLong(25, date.getTime());
        }
    }

    /**
     * Binds the same slots as the DatabaseStatement overload, but for the raw Android
     * SQLiteStatement. The two must stay identical, or stored rows would depend on which statement
     * type the base class passes.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, ProHealthHeartRate entity) {
        stmt.clearBindings();
        stmt.bindLong(1, entity.getIsUploaded() ? 1L: 0L);
 
        Long rateDataId = entity.getRateDataId();
        if (rateDataId != null) {
            stmt.bindLong(2, rateDataId);
        }
 
        String macAddress = entity.getMacAddress();
        if (macAddress != null) {
            stmt.bindString(3, macAddress);
        }
        stmt.bindLong(4, entity.getYear());
        stmt.bindLong(5, entity.getMonth());
        stmt.bindLong(6, entity.getDay());
        stmt.bindLong(7, entity.getStartTime());
        stmt.bindLong(8, entity.getSilentHeart());
        stmt.bindLong(9, entity.getWarmUpThreshold());
        stmt.bindLong(10, entity.getBurn_fat_threshold());
        stmt.bindLong(11, entity.getAerobic_threshold());
        stmt.bindLong(12, entity.getLimit_threshold());
        stmt.bindLong(13, entity.getWarmUpMins());
        stmt.bindLong(14, entity.getBurn_fat_mins());
        stmt.bindLong(15, entity.getAerobic_mins());
        stmt.bindLong(16, entity.getAnaerobicThreshold());
        stmt.bindLong(17, entity.getAnaerobicMins());
        stmt.bindLong(18, entity.getLimit_mins());
        stmt.bindLong(19, entity.getUserMaxHr());
        stmt.bindLong(20, entity.getRange1());
        stmt.bindLong(21, entity.getRange2());
        stmt.bindLong(22, entity.getRange3());
        stmt.bindLong(23, entity.getRange4());
        stmt.bindLong(24, entity.getRange5());
 
        java.util.Date date = entity.getDate();
        if (date != null) {
            stmt.bindLong(25, date.getTime());
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is read at offset + 1 because IS_UPLOADED precedes _id. Here offset is the
        // cursor index of this table's first column.
        return cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1);
    }    

    @Override
    public ProHealthHeartRate readEntity(Cursor cursor, int offset) {
        // Builds the entity through the all-arguments constructor, whose parameter order must
        // match the column order. IS_UPLOADED reads as true for any non-zero value. Nullable
        // columns are checked with isNull first so they come back as null, while NOT NULL int
        // columns are read directly.
        ProHealthHeartRate entity = new ProHealthHeartRate( //
            cursor.getShort(offset + 0) != 0, // isUploaded
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // rateDataId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // macAddress
            cursor.getInt(offset + 3), // year
            cursor.getInt(offset + 4), // month
            cursor.getInt(offset + 5), // day
            cursor.getInt(offset + 6), // startTime
            cursor.getInt(offset + 7), // silentHeart
            cursor.getInt(offset + 8), // warmUpThreshold
            cursor.getInt(offset + 9), // burn_fat_threshold
            cursor.getInt(offset + 10), // aerobic_threshold
            cursor.getInt(offset + 11), // limit_threshold
            cursor.getInt(offset + 12), // warmUpMins
            cursor.getInt(offset + 13), // burn_fat_mins
            cursor.getInt(offset + 14), // aerobic_mins
            cursor.getInt(offset + 15), // anaerobicThreshold
            cursor.getInt(offset + 16), // anaerobicMins
            cursor.getInt(offset + 17), // limit_mins
            cursor.getInt(offset + 18), // UserMaxHr
            cursor.getInt(offset + 19), // Range1
            cursor.getInt(offset + 20), // Range2
            cursor.getInt(offset + 21), // Range3
            cursor.getInt(offset + 22), // Range4
            cursor.getInt(offset + 23), // Range5
            cursor.isNull(offset + 24) ? null : new java.util.Date(cursor.getLong(offset + 24)) // date
        );
        return entity;
    }
     
    /**
     * Refills an existing entity in place instead of creating one, with the same offsets and null
     * handling as the constructor form. Every field is overwritten, the id included.
     */
    @Override
    public void readEntity(Cursor cursor, ProHealthHeartRate entity, int offset) {
        entity.setIsUploaded(cursor.getShort(offset + 0) != 0);
        entity.setRateDataId(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setMacAddress(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setYear(cursor.getInt(offset + 3));
        entity.setMonth(cursor.getInt(offset + 4));
        entity.setDay(cursor.getInt(offset + 5));
        entity.setStartTime(cursor.getInt(offset + 6));
        entity.setSilentHeart(cursor.getInt(offset + 7));
        entity.setWarmUpThreshold(cursor.getInt(offset + 8));
        entity.setBurn_fat_threshold(cursor.getInt(offset + 9));
        entity.setAerobic_threshold(cursor.getInt(offset + 10));
        entity.setLimit_threshold(cursor.getInt(offset + 11));
        entity.setWarmUpMins(cursor.getInt(offset + 12));
        entity.setBurn_fat_mins(cursor.getInt(offset + 13));
        entity.setAerobic_mins(cursor.getInt(offset + 14));
        entity.setAnaerobicThreshold(cursor.getInt(offset + 15));
        entity.setAnaerobicMins(cursor.getInt(offset + 16));
        entity.setLimit_mins(cursor.getInt(offset + 17));
        entity.setUserMaxHr(cursor.getInt(offset + 18));
        entity.setRange1(cursor.getInt(offset + 19));
        entity.setRange2(cursor.getInt(offset + 20));
        entity.setRange3(cursor.getInt(offset + 21));
        entity.setRange4(cursor.getInt(offset + 22));
        entity.setRange5(cursor.getInt(offset + 23));
        // A NULL DATE sets the field to null, so an entity reused from an earlier row does not
        // keep its old date.
        entity.setDate(cursor.isNull(offset + 24) ? null : new java.util.Date(cursor.getLong(offset + 24)));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(ProHealthHeartRate entity, long rowId) {
        // Receives the row id SQLite assigned to the insert and stores it on the entity, so getKey
        // then returns it. For example, a first insert with a null id into a new table gets rowId
        // 1, which becomes rateDataId 1.
        entity.setRateDataId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(ProHealthHeartRate entity) {
        // A null entity yields a null key instead of an exception, and so does an entity that has
        // no id yet.
        if(entity != null) {
            return entity.getRateDataId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(ProHealthHeartRate entity) {
        // True once an id is set, either by the caller or by updateKeyAfterInsert after an insert.
        return entity.getRateDataId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returns true because the entity is changed through setters, as updateKeyAfterInsert and
        // the in-place readEntity do.
        return true;
    }
    
}
