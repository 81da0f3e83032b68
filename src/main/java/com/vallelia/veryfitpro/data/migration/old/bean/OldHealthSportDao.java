/*
 * Maps OldHealthSport objects to and from the thirteen-column HEALTH_SPORT table for greenDAO. The
 * column order is repeated in createTable, the Properties ordinals, both bindValues overloads and
 * both readEntity methods, so a column change must update all of them. The key type is Void:
 * readKey, getKey and updateKeyAfterInsert return null, and hasKey returns false. isUpload is
 * stored as 1 or 0 and the date as epoch milliseconds. DATE is the only column that may be NULL.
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
 * DAO for table "HEALTH_SPORT".
*/
public class OldHealthSportDao extends AbstractDao<OldHealthSport, Void> {

    /**
     * createTable and dropTable repeat this name as a literal instead of using the constant.
     */
    public static final String TABLENAME = "HEALTH_SPORT";

    /**
     * Properties of entity OldHealthSport.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinals 0 to 12 equal each column's position in createTable and its cursor offset in
         * readEntity. bindValues binds ordinal plus one because statement indexes start at 1. No
         * property is marked as primary key.
         */
        public final static Property DId = new Property(0, long.class, "dId", false, "D_ID");
        public final static Property IsUpload = new Property(1, boolean.class, "isUpload", false, "IS_UPLOAD");
        public final static Property SportDataId = new Property(2, long.class, "sportDataId", false, "SPORT_DATA_ID");
        public final static Property Year = new Property(3, int.class, "year", false, "YEAR");
        public final static Property Month = new Property(4, int.class, "month", false, "MONTH");
        public final static Property Day = new Property(5, int.class, "day", false, "DAY");
        public final static Property TotalStepCount = new Property(6, int.class, "totalStepCount", false, "TOTAL_STEP_COUNT");
        public final static Property TotalCalory = new Property(7, int.class, "totalCalory", false, "TOTAL_CALORY");
        public final static Property TotalDistance = new Property(8, int.class, "totalDistance", false, "TOTAL_DISTANCE");
        public final static Property TotalActiveTime = new Property(9, int.class, "totalActiveTime", false, "TOTAL_ACTIVE_TIME");
        public final static Property StartTime = new Property(10, int.class, "startTime", false, "START_TIME");
        public final static Property TimeSpace = new Property(11, int.class, "timeSpace", false, "TIME_SPACE");
        /**
         * The only object-typed property and the only column created without NOT NULL. For
         * example, a Date of 60000 ms is stored as 60000.
         */
        public final static Property Date = new Property(12, java.util.Date.class, "date", false, "DATE");
    }


    public OldHealthSportDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * This constructor also hands the DaoSession to the base class; the one-argument form above
     * does not.
     */
    public OldHealthSportDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // For example, ifNotExists true yields CREATE TABLE IF NOT EXISTS "HEALTH_SPORT", which is
        // harmless if the table is already there; false makes a second call fail.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // No column is a PRIMARY KEY or UNIQUE, so repeated D_ID or SPORT_DATA_ID values are
        // accepted.
        db.execSQL("CREATE TABLE " + constraint + "\"HEALTH_SPORT\" (" +
                "\"D_ID\" INTEGER NOT NULL ," + // 0: dId
                "\"IS_UPLOAD\" INTEGER NOT NULL ," + // 1: isUpload
                "\"SPORT_DATA_ID\" INTEGER NOT NULL ," + // 2: sportDataId
                "\"YEAR\" INTEGER NOT NULL ," + // 3: year
                "\"MONTH\" INTEGER NOT NULL ," + // 4: month
                "\"DAY\" INTEGER NOT NULL ," + // 5: day
                "\"TOTAL_STEP_COUNT\" INTEGER NOT NULL ," + // 6: totalStepCount
                "\"TOTAL_CALORY\" INTEGER NOT NULL ," + // 7: totalCalory
                "\"TOTAL_DISTANCE\" INTEGER NOT NULL ," + // 8: totalDistance
                "\"TOTAL_ACTIVE_TIME\" INTEGER NOT NULL ," + // 9: totalActiveTime
                "\"START_TIME\" INTEGER NOT NULL ," + // 10: startTime
                "\"TIME_SPACE\" INTEGER NOT NULL ," + // 11: timeSpace
                "\"DATE\" INTEGER);"); // 12: date
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // ifExists false produces DROP TABLE "HEALTH_SPORT", which errors when the table does not
        // exist.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"HEALTH_SPORT\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, OldHealthSport entity) {
        // Statements keep bindings between uses. Clearing here makes an unbound index 13 (null
        // date) write NULL rather than the previous entity's time.
        stmt.clearBindings();
        stmt.bindLong(1, entity.getDId());
        // Stored as 1 for true and 0 for false; readEntity maps any nonzero value back to true.
        stmt.bindLong(2, entity.getIsUpload() ? 1L: 0L);
        stmt.bindLong(3, entity.getSportDataId());
        stmt.bindLong(4, entity.getYear());
        stmt.bindLong(5, entity.getMonth());
        stmt.bindLong(6, entity.getDay());
        stmt.bindLong(7, entity.getTotalStepCount());
        stmt.bindLong(8, entity.getTotalCalory());
        stmt.bindLong(9, entity.getTotalDistance());
        stmt.bindLong(10, entity.getTotalActiveTime());
        stmt.bindLong(11, entity.getStartTime());
        stmt.bindLong(12, entity.getTimeSpace());
 
        java.util.Date date = entity.getDate();
        if (date != null) {
            // Index 13 receives milliseconds since the epoch, and readEntity turns the same long
            // back into a Date.
            stmt.bindLong(13, date.getTime());
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, OldHealthSport entity) {
        // Identical index order to the DatabaseStatement overload; both must change together.
        stmt.clearBindings();
        stmt.bindLong(1, entity.getDId());
        stmt.bindLong(2, entity.getIsUpload() ? 1L: 0L);
        stmt.bindLong(3, entity.getSportDataId());
        stmt.bindLong(4, entity.getYear());
        stmt.bindLong(5, entity.getMonth());
        stmt.bindLong(6, entity.getDay());
        stmt.bindLong(7, entity.getTotalStepCount());
        stmt.bindLong(8, entity.getTotalCalory());
        stmt.bindLong(9, entity.getTotalDistance());
        stmt.bindLong(10, entity.getTotalActiveTime());
        stmt.bindLong(11, entity.getStartTime());
        stmt.bindLong(12, entity.getTimeSpace());
 
        java.util.Date date = entity.getDate();
        if (date != null) {
            stmt.bindLong(13, date.getTime());
        }
    }

    @Override
    public Void readKey(Cursor cursor, int offset) {
        // The table has no key column, so there is nothing to read and Void permits only null.
        return null;
    }    

    @Override
    public OldHealthSport readEntity(Cursor cursor, int offset) {
        // Each field is read at offset plus its ordinal. With offset 4, for example,
        // totalStepCount comes from column 10 and the date from column 16. A NULL date stays null.
        OldHealthSport entity = new OldHealthSport(
            cursor.getLong(offset + 0), // dId
            cursor.getShort(offset + 1) != 0, // isUpload
            cursor.getLong(offset + 2), // sportDataId
            cursor.getInt(offset + 3), // year
            cursor.getInt(offset + 4), // month
            cursor.getInt(offset + 5), // day
            cursor.getInt(offset + 6), // totalStepCount
            cursor.getInt(offset + 7), // totalCalory
            cursor.getInt(offset + 8), // totalDistance
            cursor.getInt(offset + 9), // totalActiveTime
            cursor.getInt(offset + 10), // startTime
            cursor.getInt(offset + 11), // timeSpace
            cursor.isNull(offset + 12) ? null : new java.util.Date(cursor.getLong(offset + 12)) // date
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, OldHealthSport entity, int offset) {
        // Refills an existing instance field by field with the same offsets as the constructing
        // readEntity.
        entity.setDId(cursor.getLong(offset + 0));
        entity.setIsUpload(cursor.getShort(offset + 1) != 0);
        entity.setSportDataId(cursor.getLong(offset + 2));
        entity.setYear(cursor.getInt(offset + 3));
        entity.setMonth(cursor.getInt(offset + 4));
        entity.setDay(cursor.getInt(offset + 5));
        entity.setTotalStepCount(cursor.getInt(offset + 6));
        entity.setTotalCalory(cursor.getInt(offset + 7));
        entity.setTotalDistance(cursor.getInt(offset + 8));
        entity.setTotalActiveTime(cursor.getInt(offset + 9));
        entity.setStartTime(cursor.getInt(offset + 10));
        entity.setTimeSpace(cursor.getInt(offset + 11));
        entity.setDate(cursor.isNull(offset + 12) ? null : new java.util.Date(cursor.getLong(offset + 12)));
     }
    
    @Override
    protected final Void updateKeyAfterInsert(OldHealthSport entity, long rowId) {
        // The insert row id is ignored because the entity has no key to store it in.
        return null;
    }
    
    @Override
    public Void getKey(OldHealthSport entity) {
        return null;
    }

    @Override
    public boolean hasKey(OldHealthSport entity) {
        // Always false, consistent with getKey returning null for every entity.
        return false;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
