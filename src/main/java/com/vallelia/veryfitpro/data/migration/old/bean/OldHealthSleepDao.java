/*
 * Maps OldHealthSleep objects to and from rows of the HEALTH_SLEEP table for greenDAO. The schema
 * in createTable, the Properties ordinals, the bind order in both bindValues overloads and the
 * cursor offsets in both readEntity methods all follow one column sequence of fifteen columns, so
 * these must be changed together. The entity has no key: the key type is Void, and every key
 * method returns null or false. Booleans are stored as 1 or 0 and the date as epoch milliseconds.
 * Only DATE may be NULL.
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

/**
 * DAO for table "HEALTH_SLEEP".
*/
public class OldHealthSleepDao extends AbstractDao<OldHealthSleep, Void> {

    /**
     * The createTable and dropTable statements spell this table name out literally rather than
     * using this constant, so a rename has to touch all three.
     */
    public static final String TABLENAME = "HEALTH_SLEEP";

    /**
     * Properties of entity OldHealthSleep.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each ordinal, 0 to 14, equals the column's position in createTable and the index that
         * readEntity adds to offset; bindValues uses ordinal plus one because statement indexes
         * start at 1. The fourth argument is false for every property, so none is marked as
         * primary key.
         */
        public final static Property DId = new Property(0, long.class, "dId", false, "D_ID");
        public final static Property IsUpload = new Property(1, boolean.class, "isUpload", false, "IS_UPLOAD");
        public final static Property SleepDataId = new Property(2, long.class, "sleepDataId", false, "SLEEP_DATA_ID");
        public final static Property Year = new Property(3, int.class, "year", false, "YEAR");
        public final static Property Month = new Property(4, int.class, "month", false, "MONTH");
        public final static Property Day = new Property(5, int.class, "day", false, "DAY");
        public final static Property SleepEndedTimeH = new Property(6, int.class, "sleepEndedTimeH", false, "SLEEP_ENDED_TIME_H");
        public final static Property SleepEndedTimeM = new Property(7, int.class, "sleepEndedTimeM", false, "SLEEP_ENDED_TIME_M");
        public final static Property TotalSleepMinutes = new Property(8, int.class, "totalSleepMinutes", false, "TOTAL_SLEEP_MINUTES");
        public final static Property LightSleepCount = new Property(9, int.class, "lightSleepCount", false, "LIGHT_SLEEP_COUNT");
        public final static Property DeepSleepCount = new Property(10, int.class, "deepSleepCount", false, "DEEP_SLEEP_COUNT");
        public final static Property AwakeCount = new Property(11, int.class, "awakeCount", false, "AWAKE_COUNT");
        public final static Property LightSleepMinutes = new Property(12, int.class, "lightSleepMinutes", false, "LIGHT_SLEEP_MINUTES");
        public final static Property DeepSleepMinutes = new Property(13, int.class, "deepSleepMinutes", false, "DEEP_SLEEP_MINUTES");
        /**
         * This is the only object-typed property and the only column created without NOT NULL. A
         * Date of 1000 ms is kept as the integer 1000.
         */
        public final static Property Date = new Property(14, java.util.Date.class, "date", false, "DATE");
    }


    public OldHealthSleepDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * This variant passes the DaoSession on to the base class; the one-argument constructor above
     * does not.
     */
    public OldHealthSleepDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement starts CREATE TABLE IF NOT EXISTS "HEALTH_SLEEP", so
        // running it against an existing table does nothing instead of raising an error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // No column is declared PRIMARY KEY or UNIQUE. That matches the Void key type, and it
        // means rows with equal D_ID or SLEEP_DATA_ID are all accepted.
        db.execSQL("CREATE TABLE " + constraint + "\"HEALTH_SLEEP\" (" +
                "\"D_ID\" INTEGER NOT NULL ," + // 0: dId
                "\"IS_UPLOAD\" INTEGER NOT NULL ," + // 1: isUpload
                "\"SLEEP_DATA_ID\" INTEGER NOT NULL ," + // 2: sleepDataId
                "\"YEAR\" INTEGER NOT NULL ," + // 3: year
                "\"MONTH\" INTEGER NOT NULL ," + // 4: month
                "\"DAY\" INTEGER NOT NULL ," + // 5: day
                "\"SLEEP_ENDED_TIME_H\" INTEGER NOT NULL ," + // 6: sleepEndedTimeH
                "\"SLEEP_ENDED_TIME_M\" INTEGER NOT NULL ," + // 7: sleepEndedTimeM
                "\"TOTAL_SLEEP_MINUTES\" INTEGER NOT NULL ," + // 8: totalSleepMinutes
                "\"LIGHT_SLEEP_COUNT\" INTEGER NOT NULL ," + // 9: lightSleepCount
                "\"DEEP_SLEEP_COUNT\" INTEGER NOT NULL ," + // 10: deepSleepCount
                "\"AWAKE_COUNT\" INTEGER NOT NULL ," + // 11: awakeCount
                "\"LIGHT_SLEEP_MINUTES\" INTEGER NOT NULL ," + // 12: lightSleepMinutes
                "\"DEEP_SLEEP_MINUTES\" INTEGER NOT NULL ," + // 13: deepSleepMinutes
                "\"DATE\" INTEGER);"); // 14: date
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false this is a plain DROP TABLE "HEALTH_SLEEP", which SQLite rejects when
        // the table is absent.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"HEALTH_SLEEP\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, OldHealthSleep entity) {
        // A reused statement keeps its earlier bindings. Without this clear, a null date would
        // leave index 15 holding the previous entity's time instead of NULL.
        stmt.clearBindings();
        stmt.bindLong(1, entity.getDId());
        // true is written as 1 and false as 0; readEntity treats any nonzero value as true.
        stmt.bindLong(2, entity.getIsUpload() ? 1L: 0L);
        stmt.bindLong(3, entity.getSleepDataId());
        stmt.bindLong(4, entity.getYear());
        stmt.bindLong(5, entity.getMonth());
        stmt.bindLong(6, entity.getDay());
        stmt.bindLong(7, entity.getSleepEndedTimeH());
        stmt.bindLong(8, entity.getSleepEndedTimeM());
        stmt.bindLong(9, entity.getTotalSleepMinutes());
        stmt.bindLong(10, entity.getLightSleepCount());
        stmt.bindLong(11, entity.getDeepSleepCount());
        stmt.bindLong(12, entity.getAwakeCount());
        stmt.bindLong(13, entity.getLightSleepMinutes());
        stmt.bindLong(14, entity.getDeepSleepMinutes());
 
        java.util.Date date = entity.getDate();
        if (date != null) {
            // Stored as milliseconds since the epoch; readEntity rebuilds the Date from the same
            // long.
            stmt.bindLong(15, date.getTime());
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, OldHealthSleep entity) {
        // Uses the same index order as the DatabaseStatement overload, and the two must stay
        // identical.
        stmt.clearBindings();
        stmt.bindLong(1, entity.getDId());
        stmt.bindLong(2, entity.getIsUpload() ? 1L: 0L);
        stmt.bindLong(3, entity.getSleepDataId());
        stmt.bindLong(4, entity.getYear());
        stmt.bindLong(5, entity.getMonth());
        stmt.bindLong(6, entity.getDay());
        stmt.bindLong(7, entity.getSleepEndedTimeH());
        stmt.bindLong(8, entity.getSleepEndedTimeM());
        stmt.bindLong(9, entity.getTotalSleepMinutes());
        stmt.bindLong(10, entity.getLightSleepCount());
        stmt.bindLong(11, entity.getDeepSleepCount());
        stmt.bindLong(12, entity.getAwakeCount());
        stmt.bindLong(13, entity.getLightSleepMinutes());
        stmt.bindLong(14, entity.getDeepSleepMinutes());
 
        java.util.Date date = entity.getDate();
        if (date != null) {
            stmt.bindLong(15, date.getTime());
        }
    }

    @Override
    public Void readKey(Cursor cursor, int offset) {
        // The table has no key column, and Void allows only null.
        return null;
    }    

    @Override
    public OldHealthSleep readEntity(Cursor cursor, int offset) {
        // Reads columns offset through offset+14. With offset 2, for example, year comes from
        // cursor column 5. A NULL DATE stays null; any other value becomes a new Date.
        OldHealthSleep entity = new OldHealthSleep(
            cursor.getLong(offset + 0), // dId
            cursor.getShort(offset + 1) != 0, // isUpload
            cursor.getLong(offset + 2), // sleepDataId
            cursor.getInt(offset + 3), // year
            cursor.getInt(offset + 4), // month
            cursor.getInt(offset + 5), // day
            cursor.getInt(offset + 6), // sleepEndedTimeH
            cursor.getInt(offset + 7), // sleepEndedTimeM
            cursor.getInt(offset + 8), // totalSleepMinutes
            cursor.getInt(offset + 9), // lightSleepCount
            cursor.getInt(offset + 10), // deepSleepCount
            cursor.getInt(offset + 11), // awakeCount
            cursor.getInt(offset + 12), // lightSleepMinutes
            cursor.getInt(offset + 13), // deepSleepMinutes
            cursor.isNull(offset + 14) ? null : new java.util.Date(cursor.getLong(offset + 14)) // date
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, OldHealthSleep entity, int offset) {
        // Overwrites every field of an existing instance using the same column mapping as the
        // constructing readEntity above.
        entity.setDId(cursor.getLong(offset + 0));
        entity.setIsUpload(cursor.getShort(offset + 1) != 0);
        entity.setSleepDataId(cursor.getLong(offset + 2));
        entity.setYear(cursor.getInt(offset + 3));
        entity.setMonth(cursor.getInt(offset + 4));
        entity.setDay(cursor.getInt(offset + 5));
        entity.setSleepEndedTimeH(cursor.getInt(offset + 6));
        entity.setSleepEndedTimeM(cursor.getInt(offset + 7));
        entity.setTotalSleepMinutes(cursor.getInt(offset + 8));
        entity.setLightSleepCount(cursor.getInt(offset + 9));
        entity.setDeepSleepCount(cursor.getInt(offset + 10));
        entity.setAwakeCount(cursor.getInt(offset + 11));
        entity.setLightSleepMinutes(cursor.getInt(offset + 12));
        entity.setDeepSleepMinutes(cursor.getInt(offset + 13));
        entity.setDate(cursor.isNull(offset + 14) ? null : new java.util.Date(cursor.getLong(offset + 14)));
     }
    
    @Override
    protected final Void updateKeyAfterInsert(OldHealthSleep entity, long rowId) {
        // The insert's row id is dropped because the entity has no key field to receive it.
        return null;
    }
    
    @Override
    public Void getKey(OldHealthSleep entity) {
        return null;
    }

    @Override
    public boolean hasKey(OldHealthSleep entity) {
        // Always false, matching getKey, which returns null for every entity.
        return false;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
